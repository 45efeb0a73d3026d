/*
 * Posts the user's subscription to a backend as soon as the activity is created, and shows a
 * progress dialog until the server answers. The subject comes from the "mysub" extra. The email
 * and country are first loaded from the default shared preferences into static fields on
 * MainActivity and Login. On success the button is enabled and relabelled, and on a 404 or 500 a
 * toast explains the failure. The button's handlers return to MainActivity and carry the incoming
 * "sukey" extra forward.
 */
package com.ixnoria.silklaw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.silklaw.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardActivity extends AppCompatActivity {

    HashMap<String, String> queryValues;
    ProgressDialog prgDialog;
    private Button cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage(getString(R.string.Processing));
        // With setCancelable(false) the back key cannot close the dialog, so only the response
        // handlers in syncSQLiteMySQLDB dismiss it.
        prgDialog.setCancelable(false);
        cancelButton = findViewById(R.id.btnCancel);
        // The button stays disabled until onSuccess enables it, so the user cannot move on before
        // the server accepts the post; after a failure it remains disabled.
        cancelButton.setEnabled(false);
        cancelButton.setText(R.string.PostMyApplication);
        // The post runs every time the activity is created, not only the first time.
        syncSQLiteMySQLDB();
    }


    public void cancelPost(View view){
        callHomeActivity(view);
    }


    public void callHomeActivity(View view) {
        // The extra is read from the intent that started this activity and is passed on unchanged,
        // even when it is null because it was absent.
        String suKey=getIntent().getStringExtra("sukey");
        Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
        objIntent.putExtra("sukey",suKey);
        startActivityForResult(objIntent, 0);
    }

    public void syncSQLiteMySQLDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        prgDialog.show();
        // This call must come before composeJSON, because that call reads MainActivity.Myemail and
        // Login.Mycountry, which checkPrefs fills from preferences.
        checkPrefs();
        String mySubject = getIntent().getStringExtra("mysub");
        params.put("renJSON", composeJSON(mySubject, MainActivity.Myemail, Login.Mycountry));
        checkPrefs();
        // The handlers touch the views and the dialog directly, relying on AsyncHttpClient to
        // deliver callbacks on the thread that created it, here the UI thread.
        client.post("https://backend.example/asilk/subscribe.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // Dismissing releases the dialog's window; a later sync can show the same
                // instance again.
                prgDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.RegistrationSucces), Toast.LENGTH_LONG).show();
                cancelButton.setEnabled(true);
                cancelButton.setText(R.string.proceed);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                prgDialog.dismiss();

                // Only 404 and 500 get a message; any other failure, including a network error,
                // only closes the dialog.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The three values are wrapped in a single map inside a list, so the JSON is an array holding
     * one object; because HashMap keeps no order, the key order in the output is not fixed.
     */
    public String composeJSON(String mysub, String email, String country) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mysub", mysub);
        map.put("email", email);
        map.put("country", country);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * Reads the default shared preferences, the same store Login.registerme writes, and overwrites
     * the static fields on each call; a missing key yields "".
     */
    public void checkPrefs() {
        SharedPreferences getprefs = PreferenceManager.getDefaultSharedPreferences(this);
        MainActivity.Myname = getprefs.getString("Name", "");
        MainActivity.Myemail = getprefs.getString("Email", "");
        MainActivity.Myphone = getprefs.getString("Phone", "");
        MainActivity.Mycategory = getprefs.getString("Category", "");
        Login.Mycountry = getprefs.getString("Country", "");
    }
}
