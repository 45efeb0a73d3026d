/*
 * Registers the user with the name and email of the account already signed in to Firebase and with
 * the country picked in spinner1. Registration goes ahead only when the terms box is ticked. The
 * values are stored in the default shared preferences together with a fixed phone value and the
 * fixed category "Lawyers", and then DashboardActivity opens to subscribe to that category. The
 * public static fields act as shared state that other activities read and write;
 * DashboardActivity.checkPrefs, for instance, refreshes Mycountry. Other handlers open the terms
 * and privacy screens.
 */
package com.ixnoria.silklaw.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnoria.silklaw.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Login extends Activity {

    public static final String Phone = "phoneKey";
    public static final String Email = "emailKey";
    public static final String Name = "nameKey";
    /**
     * DashboardActivity.checkPrefs fills this from preferences, and DashboardActivity then reads
     * it to build the subscription JSON.
     */
    public static String Mycountry = "";
    public static String Myemail = "";
    public static String Mycategory = "";
    public static final String MyPREFERENCES = "MyPrefs";
    public static String Myname = "";
    public static String Myphone = "";
    Button registerButton;
    EditText firstEditText;
    EditText emailEditText;
    EditText thirdEditText;
    HashMap<String, String> queryValues;
    CheckBox termsCheckBox;
    SharedPreferences sharedpreferences;
    DBController controller = new DBController(this);
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private Spinner spinner1;
    private Spinner spinner2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Each time this screen is created, the static counter on MainActivity is reset to zero.
        MainActivity.chatCount = 0;
        emailEditText = findViewById(R.id.etEmail);
        termsCheckBox = findViewById(R.id.checkbox_tc);
        registerButton = findViewById(R.id.btnRegister);
        // This store is the private file named by MyPREFERENCES; registerme writes to the default
        // shared preferences instead.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
    }

    public void registerme(View view) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        // The name and email come from the Firebase account, not from emailEditText.
        String mName = mFirebaseUser.getDisplayName();
        String mEmail = mFirebaseUser.getEmail();
        spinner1=findViewById(R.id.spinner1);
        // String.valueOf turns a missing selection into the text "null" rather than throwing.
        String mCountry = String.valueOf(spinner1.getSelectedItem());
        if (termsCheckBox.isChecked()) {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(Login.this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("Name", mName);
            // Each commit writes the edits made so far to storage synchronously, so the five
            // commits end in the same state as a single final one.
            editor.commit();
            editor.putString("Email", mEmail);
            editor.commit();
            editor.putString("Phone", "101010");
            editor.commit();
            editor.putString("Country", mCountry);
            editor.commit();
            editor.putString("Category", "Lawyers");
            editor.commit();
            Toast.makeText(this, getString(R.string.RegistrationSuccess), Toast.LENGTH_LONG).show();
            //Directly subscribing to Lawyers
            // - No Cellphone number entry.
            String passedkey = getIntent().getStringExtra("sukey");
            // Forwards the "sukey" extra received by this activity to DashboardActivity, which
            // subscribes to the saved category.
            Intent objIntent = new Intent(getApplicationContext(), DashboardActivity.class);
            objIntent.putExtra("sukey", passedkey);
            // This reads back the value committed just above, so "mysub" here is always "Lawyers".
            objIntent.putExtra("mysub", preferences.getString("Category", ""));
            startActivityForResult(objIntent, 0);
        } else {
            // When the box is unticked, only this toast appears; nothing is saved and no screen
            // opens.
            Toast.makeText(getApplicationContext(), getString(R.string.EnterNumber) + " + " + getString(R.string.tc), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps a three-digit code to a category name: "006" gives "Lawyers" and "016" gives
     * "NightClubs". "015", "" and any unlisted code fall through to "Books", while a null argument
     * throws NullPointerException because a switch on a String calls hashCode.
     */
    public String getCategory(String theName) {
        String MyCat;
        switch (theName) {
            case "001":
                MyCat = "Politics";
                break;
            case "002":
                MyCat = "Universities";
                break;
            case "003":
                MyCat = "Insurance";
                break;
            case "004":
                MyCat = "Banks";
                break;
            case "005":
                MyCat = "Employers";
                break;
            case "006":
                MyCat = "Lawyers";
                break;
            case "007":
                MyCat = "Doctors";
                break;
            case "008":
                MyCat = "Accountants";
                break;
            case "009":
                MyCat = "Mechanics";
                break;
            case "010":
                MyCat = "Celebrities";
                break;
            case "011":
                MyCat = "Stock Exchange";
                break;
            case "012":
                MyCat = "Songs";
                break;
            case "013":
                MyCat = "Movies";
                break;
            case "014":
                MyCat = "Sports";
                break;
            case "016":
                MyCat = "NightClubs";
                break;
            default:
                MyCat = "Books";
                break;
        }
        return MyCat;
    }

    public String composeJSON(String name, String email, String phone, String country){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("myname", name);
        map.put("myemail", email);
        map.put("myphone", phone);
        map.put("mycountry", country);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    public void loadtc(View view) {
        Intent objIntent = new Intent(getApplicationContext(), TC.class);
        startActivityForResult(objIntent, 0);
    }

    public void viewprivacy(View view) {
        Intent objIntent = new Intent(getApplicationContext(), Privacy.class);
        startActivityForResult(objIntent, 0);
    }
}
