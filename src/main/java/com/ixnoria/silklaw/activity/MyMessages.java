/*
 * Shows the user's message list and sends new messages to a chosen recipient. On create it loads
 * profile values from default shared preferences into static fields of MainActivity and Login. It
 * then posts a request for the latest 20 messages; when the server answers, the reply replaces the
 * local SQLite copy held through DBController and the list is redrawn. BuildTable also runs at
 * once, so stored rows appear before the network answers. The recipient comes from the
 * "mylenderemail" and "mylender" extras, which each row's reply button sets when it relaunches
 * this activity. A bottom navigation bar switches screens and records the choice in
 * MainActivity.myTarget, and two timers adjust MainActivity.ADCOUNTER until onDestroy cancels
 * them.
 */
package com.ixnoria.silklaw.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.silklaw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessages extends Activity {

    /**
     * Wraps the local message store: updateSQLite clears and refills it, and BuildTable reads it
     * back through readMyMessage.
     */
    DBController controller = new DBController(this);
    EditText content;
    private TextView mTextMessage;
    private TextView mTextAdd;
    private Boolean mCanShowAd = false;

    private EditText mMessageEditText;

    /**
     * Holds one message's six fields while updateSQLite walks the reply; a fresh map is made for
     * each element before it is passed to insertMyMessage.
     */
    HashMap<String, String> queryValues;

    /**
     * Created in onCreate and shown only by SendPost; the callbacks of both SendPost and
     * syncSQLiteMySQLDB dismiss it.
     */
    ProgressDialog prgDialog;

    /**
     * Both timers are created in onCreate, and onDestroy relies on them existing when it cancels
     * them.
     */
    private Timer timer;
    private Timer timer2;

    public static final String TAG = "MY MESSAGE";

    /**
     * Each handled item starts another activity with startActivityForResult and returns true so
     * the bar marks it selected; an unknown id returns false. Six of the ten branches first set
     * MainActivity.myTarget to record which screen was picked.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@androidx.annotation.NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_main:
                    MainActivity.myTarget = "mainactivity";
                    Intent mainactivity = new Intent(getApplicationContext(), MainActivity.class);
                    startActivityForResult(mainactivity, 0);
                    return true;

                case R.id.navigation_world:
                    MainActivity.myTarget = "world";
                    Intent chatbot = new Intent(getApplicationContext(), ViewChatbot.class);
                    startActivityForResult(chatbot, 0);
                    return true;

                case R.id.navigation_top20:
                    Intent top20 = new Intent(getApplicationContext(), Top20.class);
                    startActivityForResult(top20, 0);
                    return true;

                // Both branches start Advertise, so mCanShowAd only decides which line gets
                // printed.
                case R.id.navigation_advertise:
                    System.out.println("Alala we got to viewlenders");
                    MainActivity.myTarget = "advertise";
                    if (mCanShowAd) {
                        Intent advertiseIntent = new Intent(getApplicationContext(), Advertise.class);
                        startActivityForResult(advertiseIntent, 0);
                    } else {
                        System.out.println("Alala ads did not load");
                        Intent advertiseIntent = new Intent(getApplicationContext(), Advertise.class);
                        startActivityForResult(advertiseIntent, 0);
                    }
                    return true;
                // With no ad, this starts a new copy of this screen with no recipient extras, so
                // addPost in that copy refuses to send until a reply button is used.
                case R.id.navigation_messages:
                    MainActivity.myTarget = "messages";

                    if (mCanShowAd) {
                        showMyAds();
                    } else {
                        Intent messagesIntent = new Intent(getApplicationContext(), MyMessages.class);
                        startActivityForResult(messagesIntent, 0);
                    }
                    return true;
                case R.id.navigation_vote:
                    Intent voteIntent = new Intent(getApplicationContext(), PostVote.class);
                    startActivityForResult(voteIntent, 0);
                    return true;
                case R.id.navigation_register_party:
                    MainActivity.myTarget = "register_party";
                    Intent party = new Intent(getApplicationContext(), PostParty.class);
                    startActivityForResult(party, 0);
                    return true;
                case R.id.navigation_settings:
                    MainActivity.myTarget = "login";
                    if (mCanShowAd) {
                        showMyAds();
                    } else {
                        Intent loginIntent = new Intent(getApplicationContext(), Login.class);
                        startActivityForResult(loginIntent, 0);
                    }
                    return true;
                // Opens the SMS composer with the share text filled in through the sms_body extra;
                // unlike shareApp, it does not first look up a default SMS app.
                case R.id.navigation_share:
                    String mysharetext = getString(R.string.ShareText);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra("sms_body", mysharetext);
                    startActivity(intent);
                    return true;
                // Hands the store listing address to whatever app handles a VIEW intent for it.
                case R.id.navigation_rating:
                    Intent rateintent = new Intent(Intent.ACTION_VIEW);
                    rateintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.silklaw"));
                    startActivity(rateintent);
                    return true;
            }
            return false;
        }

    };

    /**
     * MainActivity.isActivityFound follows whether this screen is in front: onPause and onStop
     * clear it, and onResume and onRestart set it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isActivityFound = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.isActivityFound = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainActivity.isActivityFound = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainActivity.isActivityFound = true;
    }

    /**
     * Cancelling stops both timer threads, so their tasks stop posting work to a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer2.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_messages);

        // The counter is set to 500 and then straight back to 0 below, so the timers always start
        // counting from 0 on this screen.
        MainActivity.ADCOUNTER=500;

        System.out.println("Alala starting");

        MainActivity.ADCOUNTER=0;

        MainActivity.myTarget = "messages";
        content = findViewById(R.id.messageEditText);

        // Not cancelable, so the user cannot close it while a post is running; only the HTTP
        // callbacks dismiss it.
        prgDialog = new ProgressDialog(this);
        // Set Progress Dialog Text
        prgDialog.setMessage(getString(R.string.PostMyMessage));
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        mTextMessage = findViewById(R.id.message);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //set viewLayoutAsChecked
        MenuItem menuItem = navigation.getMenu().getItem(0);
        menuItem.setChecked(true);
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // "mylender" holds the recipient's display name when a reply button opened this screen;
        // from the navigation bar it is absent, and the header is left blank.
        Intent intent = getIntent();
        String mysubject = intent.getStringExtra("mylender");
        mTextAdd = findViewById(R.id.textViewAdd);
        mTextAdd.setText(mysubject);

        //Get all messages from user
        syncSQLiteMySQLDB();
        // The sync above is asynchronous, so this first draw shows the rows kept from the last
        // sync; the success and failure callbacks draw the list again.
        BuildTable();

        //get current Country, and remove any spaces
        MainActivity.MyTopic = "silk_" + Login.Mycountry;
        // Login.Mycountry was just reloaded by checkPrefs inside the sync call. Spaces are removed
        // because topic names may not contain them: a country of "New Zealand" gives "silk_New
        // Zealand" and then "silk_NewZealand".
        MainActivity.MyTopic = MainActivity.MyTopic.replace(" ", "");
        FirebaseMessaging.getInstance().subscribeToTopic(MainActivity.MyTopic);

        // Both timers are cancelled in onDestroy.
        timer = new Timer(); //At this line a new Thread will be created
        // The first run is 30 s after creation, then one every 300000 ms. Each run adds 2 only
        // while ADCOUNTER is below 2, so from 0 it reaches 2 on the first run and then stays
        // there.
        timer.schedule(new TimerTask() { // delay
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the counter update is moved onto
                // the UI thread.
                MyMessages.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.ADCOUNTER < 2) {
                            MainActivity.ADCOUNTER = MainActivity.ADCOUNTER + 2;
                            if (mCanShowAd) {
                            }
                        }
                    }
                });
            }
        }, 30000, 300000); //Every 5 minutes

        timer2 = new Timer(); //At this line a new Thread will be created
        // The first run is at 89 s, then one every hour, adding 1 while ADCOUNTER is below 3. If
        // nothing else changes the counter, the 5-minute timer has already set it to 2, so this
        // run makes it 3 and later runs leave it alone.
        timer2.schedule(new TimerTask() { // delay
            @Override
            public void run() {
                MyMessages.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.ADCOUNTER < 3) {
                            MainActivity.ADCOUNTER++;
                            if (mCanShowAd) {
                            }
                        }
                    }
                });
            }
        }, 89000, 3600000); //Every hour
    }

    /**
     * Reads the typed text, reloads the sender's details, and sends only when the launching intent
     * named a recipient email and the text is not empty. Either refusal shows a toast and sends
     * nothing.
     */
    public void addPost(View view) {
        String message = content.getText().toString();

        // Reloads MainActivity.Myemail and Myname, which become fromx and fromname below.
        checkPrefs();

        // Get recipient from the launching intent
        Intent previous = getIntent();
        // These extras are null when the screen was opened from the navigation bar instead of a
        // reply button; such a message has nobody to go to and is refused.
        String tox = previous.getStringExtra("mylenderemail");
        String toname = previous.getStringExtra("mylender");
        String fromx = MainActivity.Myemail;
        String fromname = MainActivity.Myname;

        //Check if this is empty, if so do NOTHING
        if (tox == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.ChooseRecipient), Toast.LENGTH_LONG).show();
        } else if (!message.isEmpty()) {

            // SendPost returns before the server replies; the sync below is a separate request, so
            // the two can finish in either order.
            SendPost(message, tox, fromx, toname, fromname);

            //Now clear out message box
            mMessageEditText = findViewById(R.id.messageEditText);
            mMessageEditText.setText("");

            //Now re-sync with database
            syncSQLiteMySQLDB();

            //and rebuild the table
            BuildTable();


        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();
        }

        if (mCanShowAd) {
        }
    }

    // Send the message to the server
    public void SendPost(String content, String tox, String fromx, String toname, String fromname) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends the five fields as a one-element JSON array in the renJSON form field. The dialog
        // shown here blocks the screen until one of the two callbacks dismisses it.
        RequestParams params = new RequestParams();
        prgDialog.show();
        params.put("renJSON", composeJSON(content, tox, fromx, toname, fromname));
        checkPrefs();
        // There is no timeout or retry; only 404 and 500 get a message, so any other failure closes
        // the dialog without telling the user.
        client.post("https://api.example/asilk/sendmessage.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // Any success status counts as sent; the reply body is only printed.
                System.out.println(response);
                // Hide ProgressBar
                prgDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.SendSuccess), Toast.LENGTH_LONG).show();
            }

            // When error occured
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Hide ProgressBar
                prgDialog.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Build the JSON payload for a message
    public String composeJSON(String content, String tox, String fromx, String toname, String fromname) {
        // Example: message "Hi", tox "a@b", fromx "c@d", toname "Ann", fromname "Bo" gives a list
        // with one object holding those five keys. The key order follows HashMap iteration and is
        // not fixed.
        ArrayList<HashMap<String, String>> messagelist;
        messagelist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("message", content);
        map.put("tox", tox);
        map.put("fromx", fromx);
        map.put("toname", toname);
        map.put("fromname", fromname);
        messagelist.add(map);
        // Convert ArrayList to JSON
        String json = new GsonBuilder().create().toJson(messagelist);
        return json;
    }

    /**
     * Copies the Name, Email, Phone, Category and Country preferences into static fields of
     * MainActivity and Login, so other screens see the same values. A missing key gives the
     * default empty text.
     */
    public void checkPrefs() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        //Extract the data…
        MainActivity.Myname = settings.getString("Name", "");
        MainActivity.Myemail = settings.getString("Email", "");
        MainActivity.Myphone = settings.getString("Phone", "");
        MainActivity.Mycategory = settings.getString("Category", "");
        Login.Mycountry = settings.getString("Country", "");

    }

    /**
     * Asks the server for up to 20 messages for the user's email. On success it replaces the
     * stored rows with the reply and redraws. On failure it shows a toast only for 404 or 500,
     * then redraws from whatever is stored. Both callbacks dismiss prgDialog even when only this
     * sync was running.
     */
    public void syncSQLiteMySQLDB() {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        checkPrefs();
        //get email
        String myemail = MainActivity.Myemail;
        System.out.println(myemail);

        //set number of messages we are receiving
        String messagenumber = "20";
        System.out.println(messagenumber);

        String mypref_country = Login.Mycountry;
        System.out.println("My country is " + mypref_country);

        // Uses the two-argument overload; with the count "20" and email "me@x" it gives a
        // one-element array holding messagenumber "20" and useremail "me@x".
        params.put("renJSON", composeJSON(messagenumber, myemail));

        checkPrefs();
        client.post("https://api.example/asilk/getmessages.php",
                params, new AsyncHttpResponseHandler() {

                    // When Http response code is '200'
                    @Override
                    public void onSuccess(String response) {
                        // Hide Progress Dialog
                        prgDialog.dismiss();
                        System.out.println(response);
                        // Update SQLite DB with response sent by getmessages.php
                        updateSQLite(response);

                        // Build the table with messages
                        BuildTable();
                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        // Hide ProgressBar
                        prgDialog.dismiss();
                        if (statusCode == 404) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show();
                        } else if (statusCode == 500) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                        }

                        // Build the table with messages
                        BuildTable();
                    }
                });
    }

    public void updateSQLite(String response) {
        System.out.println("Alala within messages update");
        // Old messages are deleted only once an answer came, in one transaction with the new rows,
        // kept only when the whole response parses; a failed sync leaves them as they were.
        SQLiteDatabase db = controller.getWritableDatabase();
        db.beginTransaction();
        controller.deleteMyMessages();
        try {
            // Extract JSON array from the response
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            System.out.println("Alala above is array length");
            // If no of array elements is not zero
            if (arr.length() != 0) {
                // Loop through each array element, get JSON object with the message fields
                for (int i = 0; i < arr.length(); i++) {
                    // Get JSON object
                    JSONObject obj = (JSONObject) arr.get(i);
                    System.out.println(obj.get("date"));
                    System.out.println(obj.get("message"));
                    System.out.println(obj.get("tox"));
                    System.out.println(obj.get("fromx"));
                    System.out.println(obj.get("toname"));
                    // Each of these six keys must be present on every element; a missing key
                    // throws JSONException, which ends the whole loop and undoes the update.
                    System.out.println(obj.get("fromname"));

                    queryValues = new HashMap<String, String>();
                    // Values are turned into text with toString, so a JSON number is stored as its
                    // digits and a JSON null as the text "null".
                    queryValues.put("date", obj.get("date").toString());
                    queryValues.put("message", obj.get("message").toString());
                    queryValues.put("tox", obj.get("tox").toString());
                    queryValues.put("fromx", obj.get("fromx").toString());
                    queryValues.put("toname", obj.get("toname").toString());
                    queryValues.put("fromname", obj.get("fromname").toString());

                    // Rows are added to what was just cleared, so the stored list holds only what
                    // the latest response returned.
                    controller.insertMyMessage(queryValues);
                }
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Posts the given JSON as the syncsts field. The country just reloaded by checkPrefs is
     * inserted into the request path, and neither callback reacts to the result.
     */
    public void updateMySQLSyncSts(String json) {
        System.out.println(json);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("syncsts", json);

        checkPrefs();
        client.post("https://api.example/openloans" + Login.Mycountry + "/msgupdatesyncsts.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
            }
        });
    }

    // Build the message list
    @SuppressLint("ClickableViewAccessibility")
    private void BuildTable() {
        // Clears linearLayout3, then for each stored row adds one TextView per column and a reply
        // button. The code treats column 0 as the sender name, column 1 as the recipient, column 3
        // as the message bubble and column 5 as the sender email; columns beyond 3 get invisible
        // views that still take space.
        Cursor cursor = controller.readMyMessage();
        // Now iterate through the records
        int numOfRows = cursor.getCount();
        int numOfCols = cursor.getColumnCount();

        // Get first record from the SQLite DB
        cursor.moveToFirst();

        // Get reference to LinearLayout
        LinearLayout tableLayout3 = findViewById(R.id.linearLayout3);
        // Clearing first matters because onCreate, addPost and both sync callbacks all call this;
        // without it each call would add another copy of the list.
        tableLayout3.removeAllViews();

        // Display messages from SQLite
        for (int row = 0; row < numOfRows; row++) {

            for (int col = 0; col < numOfCols; col++) {
                TextView tv = new TextView(this);
                tv.setGravity(Gravity.CLIP_HORIZONTAL);

                switch (col) {
                    case 0:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 10, 5, 10);
                        tv.setText(getString(R.string.MessageFrom) + cursor.getString(col));
                        break;
                    case 1:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 10, 5, 10);
                        tv.setText(getString(R.string.MessageTo) + cursor.getString(col));
                        tv.setBackgroundResource(android.R.color.holo_blue_bright);
                        break;
                    case 2:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(cursor.getString(col));
                        break;
                    case 3:
                        tv.setTextSize(18);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 5, 5, 5);
                        tv.setBackgroundResource(R.drawable.bubble);
                        tv.setText(cursor.getString(col));
                        break;
                    default:
                        tv.setVisibility(View.INVISIBLE);
                        break;
                }

                tv.setFocusable(true);
                tv.setFocusableInTouchMode(true);
                tv.requestFocus();
                tableLayout3.addView(tv);
            }

            final String sendername = cursor.getString(0);
            // The reply target is read from column 5 of every row, so the cursor must have at
            // least six columns.
            final String senderemail = cursor.getString(5);

            // Reloads MainActivity.Myemail so the own-message check below compares against the
            // saved profile.
            checkPrefs();

            // Add a reply button for this sender
            Button replyButton = new Button(this);
            replyButton.setId(row);
            replyButton.setText("Reply to " + sendername);
            replyButton.setBackgroundResource(android.R.color.holo_blue_light);
            replyButton.setTextSize(10);
            tableLayout3.addView(replyButton);
            // Hide the reply button for own messages
            if (senderemail.equalsIgnoreCase(MainActivity.Myemail)) {
                replyButton.setVisibility(View.GONE);
            }

            // sendername and senderemail are final copies, so each listener keeps its own row's
            // values after the cursor moves on. A click starts this activity again with them as
            // extras, and addPost in that copy sends to them.
            replyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(v.getContext(), getString(R.string.SendMessageTo) + sendername + " - " + senderemail, Toast.LENGTH_SHORT).show();
                    //Launch reply message activity
                    Intent mymessagesIntent = new Intent(getApplicationContext(), MyMessages.class);
                    mymessagesIntent.putExtra("mylenderemail", senderemail);
                    mymessagesIntent.putExtra("mylender", sendername);
                    startActivityForResult(mymessagesIntent, 0);
                }
            });
            // Moves to the next row only after both the column views and the button are built from
            // the current one.
            cursor.moveToNext();
        }
        cursor.close();
    }

    // Build the JSON payload for a message request
    public String composeJSON(String messagenumber, String myemail) {
        // Example: count "20" and email "me@x" give a one-element list whose map holds
        // messagenumber and useremail.
        ArrayList<HashMap<String, String>> messagelist;
        messagelist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagenumber", messagenumber);
        map.put("useremail", myemail);
        messagelist.add(map);

        // Convert list into JSON
        String json = new GsonBuilder().create().toJson(messagelist);
        return json;
    }

    /**
     * Opens the SMS composer only when MainActivity reports a default SMS app; otherwise the tap
     * does nothing.
     */
    public void shareApp(View view) {
        MainActivity.myTarget = "share";
        String mysharetext = getString(R.string.ShareText);
        if (MainActivity.getDefaultSmsAppPackageName(this) != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", mysharetext);
            intent.setType("vnd.android-dir/mms-sms");
            startActivity(intent);
        }
    }

    /**
     * Starts the screen named by MainActivity.myTarget. Here "world" opens ViewLawyerDatabase,
     * "viewborrowers" opens PostParty and "viewlenders" opens PostVote; any other value, such as
     * "share" or "login", only logs.
     */
    private void myredirect(){
        switch (MainActivity.myTarget) {
            case "mainactivity":
                Intent mainactivity = new Intent(getApplicationContext(), MainActivity.class);
                startActivityForResult(mainactivity, 0);
                break;
            case "world":
                Intent worldIntent = new Intent(getApplicationContext(), ViewLawyerDatabase.class);
                startActivityForResult(worldIntent, 0);
                break;
            case "viewborrowers":
                Intent partyIntent = new Intent(getApplicationContext(), PostParty.class);
                startActivityForResult(partyIntent, 0);
                break;
            case "viewlenders":
                Intent voteIntent = new Intent(getApplicationContext(), PostVote.class);
                startActivityForResult(voteIntent, 0);
                break;
            case "messages":
                Intent messagesIntent = new Intent(getApplicationContext(), MyMessages.class);
                startActivityForResult(messagesIntent, 0);
                break;
            default:
                Log.e("", "no case");
        }
}
    /**
     * Its body is empty, so when mCanShowAd is true the messages and settings items open no
     * screen.
     */
    private void showMyAds() {
    }
}
