/*
 * Posts a party entry: the text from etContent goes to the server together with the country and
 * category saved in default shared preferences. checkPrefs loads those values into this class's
 * own static fields, separate from the ones MainActivity keeps. Success, every error status and
 * the cancel button all end by starting MainActivity again, passing on the "sukey" extra this
 * screen was opened with.
 */
package com.ixnoria.silklaw.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.silklaw.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PostParty extends Activity {

    EditText party;

    /**
     * Shown while the post runs and not cancelable, so only the HTTP callbacks close it.
     */
    ProgressDialog prgDialog;

    // Spinner element
    private Spinner spinner1, spinner2, spinner3;
    private Button btnSubmit;

    DBController controller = new DBController(this);

    // Values loaded from preferences
    public static String Myemail = "";
    public static String Myname = "";
    public static String Myphone = "";
    public static String Mycountry = "";
    public static String Mycategory = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_party);

        prgDialog = new ProgressDialog(this);
        // Set Progress Dialog Text
        prgDialog.setMessage("...");
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        party = findViewById(R.id.etContent);
    }

    /**
     * Empty text is not refused; it is posted as typed. checkPrefs must run first because SendPost
     * reads Mycountry and Mycategory.
     */
    public void addPost(View view) {
        String content = party.getText().toString();

        checkPrefs();

        // Send the party to the server
        SendPost(content, Mycountry, Mycategory);
    }

    /**
     * Passes this screen's "sukey" extra on to the new MainActivity; if it was never set, null is
     * passed.
     */
    public void callHomeActivity(View view) {
        // Get current search criteria
        Intent secondReferenceIntent = getIntent();
        String criteria = secondReferenceIntent.getStringExtra("sukey");

        //Go back to main activity
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        myIntent.putExtra("sukey", criteria);
        startActivityForResult(myIntent, 0);
    }

    /**
     * Leaves without posting, using the same navigation as the home button.
     */
    public void cancelPost(View view) {
        callHomeActivity(view);
    }

    // Send the party to the server
    public void SendPost(String party, String country, String category) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends party, country and category as a one-element JSON array in the renJSON field.
        // Success shows a toast and opens MainActivity with sukey. A failure shows Error1 for 404,
        // Error2 for 500 or Error3 for anything else, and then calls goBack, so every outcome
        // leaves this screen.
        RequestParams params = new RequestParams();
        prgDialog.show();
        params.put("renJSON", composeJSON(party, country, category));
        client.post("https://api.example/asilk/postpartycat.php",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        System.out.println(response);
                        // Hide the Dialog
                        prgDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.PostParty, Toast.LENGTH_LONG).show();
                        // Launch Main Activity
                        Intent secondReferenceIntent = getIntent();
                        String criteria = secondReferenceIntent.getStringExtra("sukey");

                        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                        myIntent.putExtra("sukey", criteria);
                        startActivityForResult(myIntent, 0);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        // Hide the dialog, then report by status code
                        prgDialog.dismiss();
                        if (statusCode == 404) {
                            Toast.makeText(getApplicationContext(), R.string.Error1, Toast.LENGTH_LONG).show();
                            // Go back to home
                            goBack();

                        } else if (statusCode == 500) {
                            Toast.makeText(getApplicationContext(), R.string.Error2, Toast.LENGTH_LONG).show();
                            // Go back to home
                            goBack();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.Error3, Toast.LENGTH_LONG).show();
                            // Go back to home
                            goBack();
                        }
                    }

                });
    }

    // Build the JSON payload for a party
    public String composeJSON(String party, String country, String category) {
        // Example: party "Green", country "Kenya", category "Law" give a one-element list holding
        // those three keys; the key order is not fixed.
        ArrayList<HashMap<String, String>> partylist;
        partylist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("party", party);
        map.put("country", country);
        map.put("category", category);
        partylist.add(map);

        // Convert list into JSON
        String json = new GsonBuilder().create().toJson(partylist);
        return json;
    }

    /**
     * A missing preference key gives the default empty text, which then goes to the server as the
     * country or category.
     */
    public void checkPrefs(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        //Extract the data…
        Myname = settings.getString("Name", "");
        Myemail = settings.getString("Email", "");
        Myphone = settings.getString("Phone", "");
        Mycategory = settings.getString("Category", "");
        Mycountry = settings.getString("Country", "");
    }

    // add items into spinner dynamically
    public void addListenerOnSpinnerItemSelection() {
        // Only spinner1 is looked up and given a listener; spinner2, spinner3 and btnSubmit stay
        // unset.
        spinner1 = findViewById(R.id.spinner1);
        spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    }

    /**
     * The same navigation as callHomeActivity, but it needs no View, so the HTTP failure callback
     * can call it.
     */
    public void goBack() {
        Intent secondReferenceIntent = getIntent();
        String criteria = secondReferenceIntent.getStringExtra("sukey");

        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        myIntent.putExtra("sukey", criteria);
        startActivityForResult(myIntent, 0);
    }
}
