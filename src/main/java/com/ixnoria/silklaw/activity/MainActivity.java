/*
 * Runs the app's main screen, which shows a country-wide chat feed and a small vote-tally panel,
 * and leads to the app's other screens through a navigation drawer. Startup reads the user's
 * profile from default shared preferences into static fields and sends users without a Firebase
 * account to the sign-in screen. Messages and vote tallies are fetched from the server with
 * asynchronous form posts, written into local SQLite tables, and the screen is then rebuilt from
 * those tables. Each BuildTable pass discards and recreates the feed views, and BuildTableVotes
 * does the same for the vote panels. Two timers on background threads drive ad ticks and
 * ten-minute refreshes, and post their work to the UI thread. Posts, votes and reports go out as
 * one-element JSON arrays under a single "renJSON" form field.
 */
package com.ixnoria.silklaw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.silklaw.R;
import com.ixnoria.silklaw.fragment.HomeFragment;
import com.ixnoria.silklaw.fragment.MoviesFragment;
import com.ixnoria.silklaw.fragment.NotificationsFragment;
import com.ixnoria.silklaw.fragment.PhotosFragment;
import com.ixnoria.silklaw.fragment.SettingsFragment;
import com.ixnoria.silklaw.other.CircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Displays chat messages. */

public class MainActivity extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Name = "nameKey";
    public static final String Email = "emailKey";
    public static final String Phone = "phoneKey";
    /**
     * Filled by checkPrefs from default preferences and overwritten on every call; because they
     * are static, every instance shares them and any class can read them.
     */
    public static  String Myphone = "";
    public static String Myemail = "";
    public static String Myname = "";
    public static  String Mycategory = "";
    EditText content;
    public static String BphoneNumber = "";
    private static String DEBUG_TAG = "Quick Loans";
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;
    ProgressDialog prgDialog;
    private static final String TAG_HOME = "home";
    private static final String TAG_PHOTOS = "photos";
    private static final String TAG_MOVIES = "movies";
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_SETTINGS = "settings";
    FirebaseStorage storage;
    StorageReference storageReference;
    private static final String urlNavHeaderBg = "https://backend.example/app/images/iconhouse.png";
    private static final String urlProfileImg = "https://backend.example/app/images/iconhouse.png";
    /**
     * Static, so it survives from one MainActivity instance to the next; it picks the checked
     * drawer item, the toolbar title, the fragment to show and the extra menus, with 0 meaning
     * home.
     */
    public static int navItemIndex = 1;
    /**
     * Tag of the fragment placed in the content frame; loadHomeFragment skips the replacement when
     * a fragment with this tag already exists.
     */
    public static String CURRENT_TAG = TAG_HOME;
    public static final String MESSAGES_CHILD = "messages";
    private static final int REQUEST_INVITE = 1;
    public static final String TAG = "MY MESSAGE";
    public static final int DEFAULT_MSG_LENGTH_LIMIT = 10;
    public static final String ANONYMOUS = "anonymous";
    private static final String MESSAGE_SENT_EVENT = "message_sent";
    private String mUsername;
    private String mUserEmail;
    private String shortEmail;
    private String mPhotoUrl;
    private SharedPreferences mSharedPreferences;
    private GoogleApiClient mGoogleApiClient;
    private String[] activityTitles;
    public static boolean isListOn;
    /**
     * Key that myredirect switches on; onCreate sets it to "ViewWorld", which matches no case
     * there.
     */
    public static String myTarget = "viewimage";
    public static String Bmymessage = "";
    private EditText mMessageEditText;
    private ImageView imgNavHeaderBg, imgProfile;
    private TextView txtName, txtWebsite;
    private Toolbar toolbar;
    private FloatingActionButton fab, fabvote, fabfun;
    private Button b1,b2,b3,b4,b5;
    /**
     * Cleared in onPause and onStop; the five-minute timer calls showMyAds only while this is
     * true.
     */
    private Boolean mCanShowAd = false;
    private Button mSendButton;
    private RecyclerView mMessageRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressBar mProgressBar;
    private FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> mFirebaseAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Handler mHandler;
    private View navHeader;
    public static String MyTopic;
    private static MainActivity instance;
    private Timer t1;
    private Timer t3;
    /**
     * True from onResume or onRestart until onPause or onStop; BuildTable loads images only while
     * it is true, and being static, it is shared by every instance.
     */
    public static boolean isActivityFound = false;

    @Override
    protected void onPause() {
        // Clearing both flags here means timer ticks that arrive while the screen is hidden
        // neither reach showMyAds nor start image loads.
        super.onPause();
        isActivityFound = false;
        mCanShowAd = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on return, so the next rebuild loads images.
        isActivityFound = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        isActivityFound = false;
        mCanShowAd = false;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        isActivityFound = true;
    }
    private DrawerLayout drawer;
    public static boolean fbBannerLoaded = false;
    private NavigationView navigationView;
    private ImageView imageView;
    private TextView mTextMessage;
    /**
     * Reused by both update methods; each parsed row gets a fresh map before it is inserted.
     */
    HashMap<String, String> queryValues;
    /**
     * The one helper whose writable database holds the transactions in updateSQLite and
     * updateSQLiteVotes; the table builders open a helper of their own and close it when done.
     */
    DBController controller = new DBController(this);
    TableLayout table_layout;
    private Uri filePath;
    private Bitmap bitmap;
    public static boolean weReturn = false;
    private EditText s1;
    private Button buttonChoose;
    private Button buttonUpload;
    private Button buttonView;
    private int PICK_IMAGE_REQUEST = 1;
    private static final int CONTACT_PICKER_RESULT = 1001;

    private DatabaseReference mFirebaseDatabaseReference;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Counts five-minute ticks and is reset by every onCreate; being static, it is shared by every
     * instance that is still running its timer.
     */
    public static int ADCOUNTER = 0;
    public static int chatCount;
    /**
     * Starts the timers, then gates on Firebase sign-in; when signed in it sets up config, the
     * message topic, views, buttons and the drawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loading preferences first puts the country into Login.Mycountry before the sync requests
        // below read it.
        checkPrefs();
        content = findViewById(R.id.messageEditText);
        // The posts are asynchronous, so each Build call right after a sync draws only the rows
        // already stored; the success handlers draw again once the server data arrives.
        syncSQLiteMySQLDB();
        BuildTable();
        syncSQLiteMySQLDBVotes();
        BuildTableVotes();
        System.out.println("Alala starting");
        instance = this;
        ADCOUNTER = 0;
        mTextMessage = findViewById(R.id.message);
        // Whatever weReturn holds, isListOn ends these checks false.
        isListOn = true;
        if (weReturn == true) {
            isListOn = false;
        }
        if (isListOn == true) {
            isListOn = false;
        }
        myTarget = "ViewWorld";
        mTextMessage = findViewById(R.id.message);
        // The first tick comes five minutes after onCreate and then every five minutes (300000
        // ms). TimerTask runs on the timer's own thread, so the work is posted to the UI thread.
        // The counter stops at 100, about 500 minutes in, and showMyAds is reached only while it
        // is below 100 and mCanShowAd is true.
        // Both timers are cancelled in onDestroy, which also runs after the finish below.
        t1 = new Timer();
        t1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("Pre Alala sent ad request");
                        System.out.println(ADCOUNTER);
                        if (ADCOUNTER < 100) {
                            ADCOUNTER = ADCOUNTER + 1;
                            if (mCanShowAd) {
                                showMyAds();
                            }
                        }

                    }
                });
            }
        }, 300000, 300000);
        // The first run comes ten minutes in and repeats every ten minutes (600000 ms). The work
        // is posted to the UI thread because both builders change views. Only onDestroy cancels
        // the timer, so refreshes keep running while the screen is hidden, and those pass without
        // image loads because isActivityFound is false then.
        t3 = new Timer();
        t3.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // update world chats
                        syncSQLiteMySQLDB();
                        BuildTable();
                        syncSQLiteMySQLDBVotes();
                        BuildTableVotes();
                    }
                });
            }
        }, 600000, 600000);

        // Initialize Firebase Auth
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Both names stay "anonymous" unless a signed-in user supplies them below.
        mUsername = ANONYMOUS;
        mUserEmail = ANONYMOUS;
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        // The early return skips all view and listener setup, but both timers are already
        // scheduled, so onDestroy still has them to cancel.
        if (mFirebaseUser == null) {
            // Not signed in, launch the Sign In activity
            startActivity(new Intent(this, SignInActivity.class));
            finish();
            return;
        } else {
            mUsername = mFirebaseUser.getDisplayName();
            mUserEmail = mFirebaseUser.getEmail();
            shortEmail = mUserEmail.substring(0, 4);
            shortEmail = shortEmail + "******@gmail.com";
            // mPhotoUrl stays null when the account has no photo.
            if (mFirebaseUser.getPhotoUrl() != null) {
                mPhotoUrl = mFirebaseUser.getPhotoUrl().toString();
            }
        }
        // Initialize Google Play Services.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build();
        // Remote Config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode on, fetchConfig sets its cache expiration to zero, so each fetch
        // reaches the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        Map<String, Object> defaultConfigMap = new HashMap<>();
        // This default applies until a fetched value is activated.
        defaultConfigMap.put("friendly_msg_length", 500L);
        // Apply config settings and default values.
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        fetchConfig();
        // Preferences are read again here; an empty phone opens the login screen, but onCreate
        // goes on building this screen underneath it.
        checkPrefs();
        if (Myphone.isEmpty()) {
            launchlogin();
        }
        // Myname is an empty string when no name has been saved, so the toast then shows only the
        // greeting.
        Toast.makeText(this, getString(R.string.Welcome) + Myname, Toast.LENGTH_LONG).show();
        // The messaging topic joins a fixed prefix to the country with all spaces removed, so
        // "South Africa" gives "silk_SouthAfrica", and an empty country gives just the prefix.
        MyTopic = "silk_" + Login.Mycountry;
        MyTopic = MyTopic.replace(" ", "");
        System.out.println("MyTopic is " + MyTopic);
        FirebaseMessaging.getInstance().subscribeToTopic(MyTopic);
        // The guard keeps substring(0, 1) from running on an empty country.
        if (!Login.Mycountry.isEmpty()) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu nav_Menu = navigationView.getMenu();
            MenuItem mybuttonhome = nav_Menu.findItem(R.id.nav_home);
            // Only the first letter is upper-cased and the rest lower-cased, so "SOUTH AFRICA"
            // becomes "South africa".
            String myuppercountry = Login.Mycountry.substring(0, 1).toUpperCase() + Login.Mycountry.substring(1).toLowerCase();
            mybuttonhome.setTitle(myuppercountry + " " + getString(R.string.recommended));
        }

        // This is the second sync of this onCreate, so a signed-in start sends two message
        // requests and two vote requests.
        syncSQLiteMySQLDB();
        BuildTable();
        syncSQLiteMySQLDBVotes();
        BuildTableVotes();
        Toast.makeText(getApplicationContext(), R.string.PlayRating, Toast.LENGTH_LONG).show();
        toolbar = findViewById(R.id.toolbar);
        mHandler = new Handler();
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        txtName = navHeader.findViewById(R.id.name);
        txtWebsite = navHeader.findViewById(R.id.website);
        imgNavHeaderBg = navHeader.findViewById(R.id.img_header_bg);
        imgProfile = navHeader.findViewById(R.id.img_profile);
        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        // Floating action button
        fab = findViewById(R.id.fab);
        fabvote = findViewById(R.id.fabvote);
        fabfun = findViewById(R.id.fabfun);

        // Opens a dialog with a text field, and OK posts the typed text to the country feed.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this, R.style.MyFB);
                alert.setTitle(R.string.send);
                alert.setMessage(R.string.enterquery);
// Set an EditText view to get user input
                final EditText input = new EditText(MainActivity.this);
                alert.setView(input);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input.getText().toString();
                        checkPrefs();
                        // The country fills both the recipient and the recipient-name fields, and
                        // the sender fields come from the stored profile.
                        String tox = Login.Mycountry;
                        String fromx = Myemail;
                        String toname = Login.Mycountry;
                        String fromname = Myname;
                        // Nothing typed gives an empty string, which is refused with a warning.
                        if (!value.isEmpty()) {
                            SendPost(value, tox, fromx, toname, fromname);
                            // SendPost and this sync are both asynchronous, so the fetch may reach
                            // the server before the new message does; in that case the message
                            // appears on a later sync.
                            syncSQLiteMySQLDB();
                            BuildTable();
                            syncSQLiteMySQLDBVotes();
                            BuildTableVotes();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();
                        }
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                alert.show();
            }
        });
        // Opens the vote-posting screen and waits for its result.
        fabvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                final Intent i = new Intent(getApplicationContext(), PostVote.class);
                startActivityForResult(i, 0);
            }
        });
        fabfun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWorld();
            }
        });
        // Both calls use navigationView, drawer and toolbar, so they must follow the lookups
        // above.
        loadNavHeader();
        setUpNavigationView();
        // Only a fresh start resets the static index to 1; a recreated activity keeps whatever
        // value the static field held.
        if (savedInstanceState == null) {
            navItemIndex = 1;
            CURRENT_TAG = TAG_HOME;
        }
    }
    /**
     * Maps myTarget to a screen and starts it for a result. The match is case-sensitive, so
     * "ViewWorld" falls to the default branch and starts another MainActivity.
     */
    private void myredirect() {
        switch (myTarget) {
            case "mainactivity":
                final Intent id = new Intent(getApplicationContext(), MainActivity.class);
                startActivityForResult(id, 0);
                break;
            case "world":
                final Intent i = new Intent(getApplicationContext(), ViewLawyerDatabase.class);
                startActivityForResult(i, 0);
                break;
            case "clients":
                final Intent ip = new Intent(getApplicationContext(), PostVote.class);
                startActivityForResult(ip, 0);
                break;
            case "register_party":
                final Intent iip = new Intent(getApplicationContext(), PostParty.class);
                startActivityForResult(iip, 0);
                break;
            case "advertise":
                final Intent ik = new Intent(getApplicationContext(), Advertise.class);
                startActivityForResult(ik, 0);
                break;
            case "messages":
                final Intent ie = new Intent(getApplicationContext(), MyMessages.class);
                startActivityForResult(ie, 0);
                break;
            case "login":
                final Intent il = new Intent(getApplicationContext(), Login.class);
                startActivityForResult(il, 0);
                break;
            default:
                Log.e("", "no case");
                final Intent idefault = new Intent(getApplicationContext(), MainActivity.class);
                startActivityForResult(idefault, 0);
                break;
        }
    }
    /**
     * Reads five profile values from the default preferences under the keys "Name", "Email",
     * "Phone", "Category" and "Country"; any missing key yields an empty string, and the values
     * replace the static fields on every call.
     */
    public void checkPrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MainActivity.Myname = prefs.getString("Name", "");
        MainActivity.Myemail = prefs.getString("Email", "");
        MainActivity.Myphone= prefs.getString("Phone", "");
        MainActivity.Mycategory = prefs.getString("Category", "");
        Login.Mycountry = prefs.getString("Country", "");
    }
    /**
     * Passes on the "sukey" extra from the intent that started this activity; when that intent has
     * none, the extra is put as null.
     */
    public void launchlogin() {
        final String mysukey = getIntent().getStringExtra("sukey");
        final Intent i = new Intent(getApplicationContext(), Login.class);
        i.putExtra("sukey", mysukey);
        startActivityForResult(i, 0);
    }
    /**
     * The View parameter gives the signature that a layout onClick attribute needs; the "sukey"
     * extra is forwarded as launchlogin does it.
     */
    public void RegisterLender(View view) {
        final String mysukey = getIntent().getStringExtra("sukey");

        Intent i = new Intent(getApplicationContext(), Advertise.class);
        i.putExtra("sukey", mysukey);
        startActivityForResult(i, 0);
    }
    /**
     * Opens the login screen with no extras, unlike launchlogin.
     */
    public void changeP(View view) {
        final Intent i = new Intent(getApplicationContext(), Login.class);
        startActivityForResult(i, 0);
    }

    /**
     * Asks the system picker for one entry with a phone number, using request code 1.
     */
    public void readContact(View view) {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(contactPickerIntent, 1);
    }
    /**
     * Converts dp to pixels with the screen density and rounds the result, so 10 dp at density 2.0
     * gives 20 px and 3 dp at 1.5 gives 5 (4.5 rounded).
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }
    /**
     * Returns the instance from the latest onCreate, or null before any has run or once it is
     * destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }
    /**
     * Accepts an optional sign, optional digits, an optional dot and at least one digit: "12",
     * "-3.5" and ".5" pass, while "5.", "" and null fail.
     */
    public boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }
    /**
     * Wraps the text as the "user" entry of a one-element list, so "hi" serializes to
     * [{"user":"hi"}].
     */
    public String composeJSON(String message){
        ArrayList<HashMap<String, String>> MessageList =  new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user", message);
        MessageList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(MessageList);
    }
    /**
     * Serializes [{"xcountry":...,"xcategory":...}]; because the source is a HashMap, the order of
     * the two keys in the output is not fixed.
     */
    public String composeJSONx(String country, String category){
        ArrayList<HashMap<String, String>> MessageList =  new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("xcountry", country);
        map.put("xcategory", category);
        MessageList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(MessageList);
    }
    /**
     * Starts an asynchronous Remote Config fetch and activates the result only on success.
     */
    public void fetchConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds
        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings()
                .isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // A failed fetch only logs, so the defaults or the last activated values stay in force.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Make the fetched config available via
                        // FirebaseRemoteConfig get<type> calls.
                        mFirebaseRemoteConfig.activateFetched();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "Error fetching config: " +
                                e.getMessage());
                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_clear_notifications:
                Toast.makeText(getApplicationContext(), "Clear all notifications!", Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_mark_all_read:
                Toast.makeText(getApplicationContext(), "All notifications marked as read!", Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_logout:
                Toast.makeText(getApplicationContext(), "Logout user!", Toast.LENGTH_LONG).show();
                return true;
            // Sign-out opens the sign-in screen without finishing this activity, so this activity
            // stays on the back stack.
            case R.id.sign_out_menu:
                mFirebaseAuth.signOut();
                mUsername = ANONYMOUS;
                startActivity(new Intent(MainActivity.this, SignInActivity.class));
                return true;

        }

        // Item ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        t1.cancel();
        t3.cancel();
        if (instance == this) {
            instance = null;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        if (navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        if (navItemIndex == 3) {
            getMenuInflater().inflate(R.menu.notifications, menu);
        }
        return true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }
    // Get serverResponse. The response is saved to SQLite
    public void syncSQLiteMySQLDB(){
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        ArrayList<HashMap<String, String>> userList =  new DBController(this).getAllMessages();
        String value;
        // The count comes from a separate helper's full read of the messages table, so 12 stored
        // rows sends "12".
        int myint = userList.size();

        value = Integer.toString(myint);
        checkPrefs();
        String mytargetvalue = Login.Mycountry;
        System.out.println(mytargetvalue);
        System.out.println(value);
        System.out.println("My country is " + Login.Mycountry);
        // The two-argument composeJSON puts the count under "messagenumber" and the country under
        // "useremail", giving [{"messagenumber":"12","useremail":"Kenya"}].
        params.put("renJSON", composeJSON(value, mytargetvalue));

        client.post("https://backend.example/app/getchatsworldimage.php", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                updateSQLite(response);
                BuildTable();
            }
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                // Only status 500 shows a toast; every other failure passes silently and leaves
                // the stored rows in place.
                if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Parses the response as a JSON array of message objects and rewrites the local messages table
     * from it, all within one transaction on the controller's database.
     */
    public void updateSQLite(String response){
        // The table is cleared and refilled in one transaction, kept only when the whole response
        // parses: a response that is not JSON or lacks a key leaves the stored messages as they
        // were, and an empty array leaves none.
        SQLiteDatabase db = controller.getWritableDatabase();
        db.beginTransaction();
        controller.deleteMessages("messages");
        System.out.println("Alala within messages update");
        try {
            System.out.println("Alala response is " + response);
            // A response that is not a JSON array throws here, before any row is inserted.
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            System.out.println("Alala above is array length");
            if (arr.length() != 0){
                // create HashMap to store synced user data to SQLite DB
                for (int i = 0; i < arr.length();i++){
                    // A missing key makes obj.get throw JSONException, which ends the loop and
                    // undoes the whole update. An element that is not an object fails the cast
                    // with ClassCastException, which this catch does not handle.
                    JSONObject obj = (JSONObject)arr.get(i);
                    System.out.println(obj.get("date"));
                    System.out.println(obj.get("message"));
                    System.out.println(obj.get("tox"));
                    System.out.println(obj.get("fromx"));
                    System.out.println(obj.get("toname"));
                    System.out.println(obj.get("fromname"));
                    System.out.println(obj.get("image"));
                    queryValues = new HashMap<String, String>();
                    // Each value is stored through toString, so a JSON null is saved as the text
                    // "null".
                    queryValues.put("date", obj.get("date").toString());
                    queryValues.put("message", obj.get("message").toString());
                    queryValues.put("tox", obj.get("tox").toString());
                    queryValues.put("fromx", obj.get("fromx").toString());
                    queryValues.put("toname", obj.get("toname").toString());
                    queryValues.put("fromname", obj.get("fromname").toString());
                    queryValues.put("image", obj.get("image").toString());
                    controller.insertMessage(queryValues, "messages");
                }
            }
            // Reached only after every element has been inserted; an empty array reaches it
            // straight away.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Clears the feed container and adds, for each stored message row, one text and one image view
     * per column, followed by vote, share and report buttons; a "-" marker is added at the end.
     */
    private void BuildTable() {
        DBController myhelper = new DBController(this);
        Cursor cursor = myhelper.readMessage("messages");
        // An empty table gives zero rows, so only the trailing marker is added.
        int rows = cursor.getCount();
        int cols = cursor.getColumnCount();
        cursor.moveToFirst();

        LinearLayout chatView = findViewById(R.id.linearLayout3);
        // Removing the old views makes each rebuild replace the feed instead of adding to it.
        chatView.removeAllViews();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Each cell adds a text view and an image view, but only column 4 loads anything
                // into its image view.
                TextView mb = new TextView(this);

                mb.setGravity(Gravity.CLIP_HORIZONTAL);
                ImageView myImage = new ImageView(this);
                switch (j)
                {
                    case 0:
                        mb.setTextSize(10);
                        mb.setVisibility(View.VISIBLE);
                        mb.setPadding(5, 10, 5, 10);
                        mb.setGravity(Gravity.CENTER);
                        mb.setText(cursor.getString(j));
                        break;
                    case 1:
                        // A text size of 0 and INVISIBLE hide column 1, yet the view still takes
                        // up its space in the layout.
                        mb.setTextSize(0);
                        mb.setVisibility(View.INVISIBLE);
                        mb.setText(getString(R.string.MessageTo) + cursor.getString(j));
                        mb.setBackgroundResource(android.R.color.holo_blue_bright);
                        mb.setGravity(Gravity.CENTER);

                        break;
                    case 2:
                        mb.setTextSize(5);
                        mb.setVisibility(View.VISIBLE);
                        mb.setGravity(Gravity.CENTER);
                        mb.setText(cursor.getString(j));
                        break;
                    case 3:
                        mb.setTextSize(11);
                        mb.setVisibility(View.VISIBLE);
                        mb.setGravity(Gravity.CENTER);
                        mb.setPadding(5, 5, 5, 5);
                        mb.setBackgroundResource(R.drawable.bubble);
                        mb.setText(cursor.getString(j));
                        break;
                    case 4:
                        // image URL
                        String item1 = cursor.getString(j);
                        // A rebuild while the screen is paused or stopped skips the image load,
                        // and that row stays without a picture until a later rebuild runs while
                        // the screen is visible.
                        if (isActivityFound == true) {
                            Glide.with(getApplicationContext()).load(item1)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(myImage);
                        }
                        break;
                    default:
                        mb.setTextSize(1);
                        mb.setVisibility(View.INVISIBLE);
                        mb.setGravity(Gravity.CENTER);
                        break;
                }
                // Each requestFocus moves focus to the newest view, so after the whole build,
                // focus rests on the trailing marker.
                mb.setFocusable(true);
                mb.setFocusableInTouchMode(true);
                mb.requestFocus();
                chatView.addView(mb);
                chatView.addView(myImage);
            }
            // The row's column 4 is taken as its image URL and captured by all three listeners, so
            // the cursor needs at least five columns.
            String imageurl = cursor.getString(4);
            // Reloading preferences on each row refreshes the static Myemail, which the listeners
            // read only when clicked.
            checkPrefs();
            LinearLayout btnPackage = new LinearLayout(this);
            btnPackage.setOrientation(LinearLayout.HORIZONTAL);
            btnPackage.setId(i);
            final Button btn = new Button(this);
            btn.setId(i);
            btn.setText(getString(R.string.votefunny));
            btn.setBackgroundResource(R.drawable.rounded_corners);
            // These layout sizes are raw pixels, not dp.
            btn.setLayoutParams(new LinearLayout.LayoutParams(350, 70));
            btn.setTextSize(7);
            // btnShare
            final Button btnshare = new Button(this);
            btnshare.setId(i);
            btnshare.setText(getString(R.string.sharepic));
            btnshare.setBackgroundResource(R.drawable.rounded_cornersgreen);
            btnshare.setLayoutParams(new LinearLayout.LayoutParams(350, 70));
            btnshare.setTextSize(7);
            // btnReport
            final Button btnreport = new Button(this);
            btnreport.setId(i);
            btnreport.setText(getString(R.string.report));
            btnreport.setBackgroundResource(R.drawable.rounded_cornersred);
            btnreport.setLayoutParams(new LinearLayout.LayoutParams(350, 70));
            btnreport.setTextSize(7);

            btnPackage.addView(btn);
            btnPackage.addView(btnshare);
            chatView.addView(btnPackage);
            chatView.addView(btnreport);
            // perform set on click listener event on the Vote Button
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendVote(imageurl, Myemail);
                    btn.setText(R.string.VoteSuccess);
                    btn.setEnabled(false);
                }
            });
            btnshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // Sharing happens only when the URL contains "http", checked without regard to
                    // case; for any other URL a click does nothing.
                    if (imageurl.toLowerCase().contains("http".toLowerCase())) {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://portal.example/app/share.php?pc=" + imageurl.substring(8));
                        startActivity(Intent.createChooser(sendIntent, "Share link using"));
                    }
                }
            });
            // perform set on click listener event on the Report Button
            btnreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same pair as a vote, the image URL and the user's email, to the
                    // report address.
                    SendReport(imageurl, Myemail);
                    btnreport.setText(R.string.ReportSuccess);
                    btnreport.setEnabled(false);
                }
            });
            // Advancing at the end of each outer pass keeps the cursor on row i while that row's
            // columns and buttons are built.
            cursor.moveToNext();
        }
        // The cursor and helper are closed before the marker is added; the listeners captured
        // plain strings and do not touch the cursor.
        cursor.close();
        myhelper.close();
        TextView myhorizontal = new TextView(this);
        myhorizontal.setTextSize(32);
        myhorizontal.setVisibility(View.VISIBLE);
        myhorizontal.setPadding(5, 5, 5, 5);
        myhorizontal.setBackgroundResource(R.drawable.bubble);
        myhorizontal.setText("-");
        myhorizontal.setFocusable(true);
        myhorizontal.setFocusableInTouchMode(true);
        myhorizontal.requestFocus();
        chatView.addView(myhorizontal);
    }
    /**
     * Serializes [{"messagenumber":...,"useremail":...}]; syncSQLiteMySQLDB passes the message
     * count and the country.
     */
    public String composeJSON(String message, String usermail){
        ArrayList<HashMap<String, String>> MessageList =  new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagenumber", message);
        map.put("useremail", usermail);
        MessageList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(MessageList);
    }
    /**
     * Posts one message as JSON and, on success, shows a toast and redraws from the stored rows.
     */
    public void SendPost(String message, String tox, String fromx, String toname, String fromname){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("renJSON", composeJSON(message, tox, fromx, toname, fromname));
        checkPrefs();

        client.post("https://backend.example/app/sendchat.php", params ,new AsyncHttpResponseHandler() {
            @Override

            public void onSuccess(String response) {
                System.out.println(response);
                Toast.makeText(getApplicationContext(), getString(R.string.SendSuccess), Toast.LENGTH_LONG).show();
                // The redraw shows only what is already stored, so the new message appears after a
                // later sync brings it down.
                BuildTable();
            }
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Serializes the five message fields as one object inside a one-element array.
     */
    public String composeJSON(String message, String tox, String fromx, String toname, String fromname){
        ArrayList<HashMap<String, String>> MessageList =  new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("message", message);
        map.put("tox", tox);
        map.put("fromx", fromx);
        map.put("toname", toname);
        map.put("fromname", fromname);
        MessageList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(MessageList);
    }
    // VOTE
    public void SendVote(String vote, String user){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("renJSON", composeVoteJSON(vote, user));
        checkPrefs();

        client.post("https://backend.example/app/myvote.php", params ,new AsyncHttpResponseHandler() {
            @Override

            public void onSuccess(String response) {
                System.out.println(response);
            }
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Gives [{"myvote":url,"myvoter":email}].
     */
    public String composeVoteJSON(String vote, String user){
        ArrayList<HashMap<String, String>> MessageList =  new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("myvote", vote);
        map.put("myvoter", user);
        MessageList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(MessageList);
    }
    // END VOTE
    // REPORT
    public void SendReport(String vote, String user){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("renJSON", composeReportJSON(vote, user));
        checkPrefs();

        client.post("https://backend.example/app/report.php", params ,new AsyncHttpResponseHandler() {
            @Override

            public void onSuccess(String response) {
                System.out.println(response);
            }
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Has the same keys as composeVoteJSON, so the server can tell a report from a vote only by
     * which address receives it.
     */
    public String composeReportJSON(String vote, String user){
        ArrayList<HashMap<String, String>> MessageList =  new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("myvote", vote);
        map.put("myvoter", user);
        MessageList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(MessageList);
    }
    // END REPORT
    public void addPostb() {
        // Reads the field that onCreate found; it posts and clears only when the text is
        // non-empty.
        String value = content.getText().toString();
        checkPrefs();
        String tox = Login.Mycountry;
        String fromx = Myemail;
        String toname = Login.Mycountry;
        String fromname = Myname;
        if (!value.isEmpty()) {
            SendPost(value, tox, fromx, toname, fromname);
            // Looks up the same view id as content again, so the field shown on screen is the one
            // cleared.
            mMessageEditText = findViewById(R.id.messageEditText);
            mMessageEditText.setText("");
            syncSQLiteMySQLDB();
            BuildTable();
            syncSQLiteMySQLDBVotes();
            BuildTableVotes();

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();
        }
    }
    private void showMyAds() {

    }
    /**
     * From KitKat on, it asks the platform for the default SMS package, which may be null; on
     * older versions it takes the first activity that can view SMS/MMS content, or returns null
     * when there is none.
     */
    public static String getDefaultSmsAppPackageName(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // At least KitKat
        {
            String packageName = null;

            // Get the default SMS app
            packageName = Telephony.Sms.getDefaultSmsPackage(context);

            return packageName;
        }
        else // For previous Android versions
        {
            // Take the first activity that can view SMS/MMS content
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setType("vnd.android-dir/mms-sms");
            // The first entry in the package manager's list is taken; no preference among matches
            // is applied.
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                return resolveInfos.get(0).activityInfo.packageName;
            }
            return null;
        }
    }
    /**
     * The only implementation here is mCallback, whose method does nothing.
     */
    interface OnHeadlineSelectedListener {
        public void onArticleSelected(int position);
    }
    /**
     * Holds the text and image views of one message row, looked up once when the holder is
     * created, for the Firebase adapter's type.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageTextView;
        public TextView messengerTextView;

        public CircleImageView messengerImageView;

        public MessageViewHolder(View v) {
            super(v);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            messengerTextView = itemView.findViewById(R.id.messengerTextView);
            messengerImageView = itemView.findViewById(R.id.messengerImageView);

        }
    }
    /**
     * Posts the country and the stored category, then refreshes the local vote table and redraws
     * the panels.
     */
    public void syncSQLiteMySQLDBVotes(){
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String xcountry;
        checkPrefs();
        xcountry = Login.Mycountry;
        String category = Mycategory;
        System.out.println("My country is " + Login.Mycountry);
        // With country "Kenya" and category "A", the body is
        // [{"xcountry":"Kenya","xcategory":"A"}].
        params.put("renJSON", composeJSONx(xcountry, category));

        System.out.println("Alala trying to get votes");
        client.post("https://backend.example/app/getvotescat.php", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                System.out.println("Alala connected to votes provider FOR" + Login.Mycountry);
                updateSQLiteVotes(response);
                BuildTableVotes();
            }
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), R.string.Error2, Toast.LENGTH_LONG).show();
                }
                // A failure still redraws from the stored rows, so the panels keep the last
                // tallies that were saved.
                BuildTableVotes();
            }
        });
    }
    //Method to Sync MySQL to SQLite DB
    public void updateSQLiteVotes(String response){
        SQLiteDatabase db = controller.getWritableDatabase();
        db.beginTransaction();
        try {
            // Extract JSON array from the response
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            System.out.println("Alala votes length above");
            // If no of array elements is not zero
            if(arr.length() != 0){
                // Delete all rows from Votes table
                controller.deleteVotes();
                // A missing key throws after deleteVotes has run, and the transaction then
                // restores the old rows.
                for (int i = 0; i < arr.length();i++){
                    JSONObject obj = (JSONObject)arr.get(i);
                    System.out.println(obj.get("name"));
                    System.out.println(obj.get("percentage"));
                    System.out.println(obj.get("status"));
                    queryValues = new HashMap<String, String>();
                    queryValues.put("name", obj.get("name").toString());
                    queryValues.put("percentage", obj.get("percentage").toString());
                    queryValues.put("status", obj.get("status").toString());
                    controller.insertVotes(queryValues);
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
     * Fills three fixed panels, one per vote row, with white right-aligned text views.
     */
    private void BuildTableVotes() {
        DBController myhelper = new DBController(this);
        Cursor cursor = myhelper.readVotes();
        int rows = cursor.getCount();
        // The last column is left out; with 5 rows and 4 columns, three panels each get three text
        // views.
        int cols = cursor.getColumnCount() - 1;
        cursor.moveToFirst();

        LinearLayout voteView = findViewById(R.id.linearLayout50);
        LinearLayout voteView1 = findViewById(R.id.linearLayout51);
        LinearLayout voteView2 = findViewById(R.id.linearLayout52);
        voteView.removeAllViews();
        voteView.setGravity(Gravity.CENTER);
        voteView1.removeAllViews();
        voteView1.setGravity(Gravity.CENTER);
        voteView2.removeAllViews();
        voteView2.setGravity(Gravity.CENTER);

        // only the first three rows are shown
        if (rows > 3) {
            rows = 3;
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                TextView mb = new TextView(this);
                mb.setGravity(Gravity.CLIP_HORIZONTAL);
                switch (j)
                {

                    case 0:
                        mb.setTextSize(18);
                        mb.setPadding(5, 10, 5, 10);
                        mb.setTextColor(Color.WHITE);
                        mb.setGravity(Gravity.RIGHT);
                        mb.setText(cursor.getString(j));

                        break;
                    case 1:
                        mb.setTextSize(18);
                        mb.setPadding(5, 10, 5, 10);
                        mb.setTextColor(Color.WHITE);
                        mb.setGravity(Gravity.RIGHT);
                        mb.setText(cursor.getString(j));
                        break;
                    default:
                        mb.setTextSize(18);
                        mb.setPadding(5, 10, 5, 10);
                        mb.setTextColor(Color.WHITE);
                        mb.setGravity(Gravity.RIGHT);
                        mb.setText(cursor.getString(j));
                        break;
                }
                // A panel turns blue only when a row fills it; removeAllViews does not reset the
                // colour, so a panel stays blue after a later build with fewer rows.
                if (i == 0)
                {
                    voteView.addView(mb);
                    voteView.setBackgroundColor(Color.BLUE);
                }
                else if (i == 1)
                {
                    voteView1.addView(mb);
                    voteView1.setBackgroundColor(Color.BLUE);
                } else if (i == 2)
                {
                    voteView2.addView(mb);
                    voteView2.setBackgroundColor(Color.BLUE);
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        myhelper.close();
    }
    /**
     * Sets fixed header texts and loads the two header images; Glide turns the profile image into
     * a circle.
     */
    private void loadNavHeader() {
        // name, website
        txtName.setText("LAWYERS");
        txtWebsite.setText("www.portal.example");
        // loading header background image
        Glide.with(this).load(urlNavHeaderBg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgNavHeaderBg);

        // Loading profile image
        Glide.with(this).load(urlProfileImg)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgProfile);

        // showing dot next to the fourth menu item
        navigationView.getMenu().getItem(3).setActionView(R.layout.menu_dot);
    }
    /**
     * Marks the drawer item, sets the title, then either only closes the drawer when the tagged
     * fragment is already present, or posts a fragment swap.
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();
        // set toolbar title
        setToolbarTitle();
        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            toggleFab();
            return;
        }
        // commitAllowingStateLoss lets the swap commit even after the activity state has been
        // saved, at the cost of that change being lost on restore.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            // Posting defers the swap until after this call returns, so the drawer close and menu
            // refresh below start first.
            mHandler.post(mPendingRunnable);
        }
        // show or hide the fab button
        toggleFab();
        //Closing drawer on item click
        drawer.closeDrawers();
// refresh toolbar menu
        invalidateOptionsMenu();
    }
    // if true, a back press away from the home item returns to it
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * A do-nothing listener.
     */
    private OnHeadlineSelectedListener mCallback = new OnHeadlineSelectedListener() {
        @Override
        public void onArticleSelected(int position) {

        }
    };
    /**
     * Picks a fragment for navItemIndex; indexes 1 through 6 and 8 also start another screen for a
     * result, and any index outside 0 to 8 yields a HomeFragment.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                // home
                HomeFragment homeFragment = new HomeFragment();
                return homeFragment;
            case 1:
                // Chat bot fragment
                startActivityForResult(new Intent(getApplicationContext(), ViewChatbot.class), 0);
                PhotosFragment photosFragment = new PhotosFragment();
                return photosFragment;
            case 2:
                // Top 20
                startActivityForResult(new Intent(getApplicationContext(), Top20.class), 0);

                MoviesFragment moviesFragment = new MoviesFragment();
                return moviesFragment;
            case 3:
                // Register
                startActivityForResult(new Intent(getApplicationContext(), PostParty.class), 0);
                MoviesFragment rmoviesFragment = new MoviesFragment();
                return rmoviesFragment;
            case 4:
                // Messages
                startActivityForResult(new Intent(getApplicationContext(), MyMessages.class), 0);
                NotificationsFragment messageFragment = new NotificationsFragment();
                return messageFragment;
            case 5:
                // Login
                startActivityForResult(new Intent(getApplicationContext(), Login.class), 0);
                SettingsFragment settingsFragment = new SettingsFragment();
                return settingsFragment;
            case 6:
                // Advertise
                startActivityForResult(new Intent(getApplicationContext(), Advertise.class), 0);
                NotificationsFragment advertisementsFragment = new NotificationsFragment();
                return advertisementsFragment;
            case 7:
                // Rate app, then falls through to the chat bot
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.silklaw"));
                startActivity(intent);
            case 8:
                startActivityForResult(new Intent(getApplicationContext(), ViewChatbot.class), 0);
                NotificationsFragment chatFragment = new NotificationsFragment();
                return chatFragment;
            default:
                return new HomeFragment();
        }
    }
    private void setToolbarTitle() {
        // Throws if navItemIndex is outside the titles array, or if no support action bar has been
        // set.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }
    private void selectNavMenu() {
        // navItemIndex must also be a valid position in the drawer menu.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }
    /**
     * Wires drawer clicks to screens and attaches the drawer toggle to the toolbar.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected( MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()){
                    case R.id.nav_home:
                        // Starts another MainActivity on top without finishing this one, so that
                        // new instance runs the whole onCreate, timers included.
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.viewlawyerdatabase:
                        startActivity(new Intent(MainActivity.this, ViewLawyerDatabase.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.top20:
                        startActivity(new Intent(MainActivity.this, Top20.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.nav_settings:
                        startActivity(new Intent(MainActivity.this, Login.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.nav_ai:
                        startActivity(new Intent(MainActivity.this, ViewChatbot.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.register_now:
                        startActivity(new Intent(MainActivity.this, PostParty.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.messages:
                        startActivity(new Intent(MainActivity.this, MyMessages.class));
                        drawer.closeDrawers();
                        return true;
                    case R.id.advertise:
                        startActivity(new Intent(MainActivity.this, Advertise.class));
                        drawer.closeDrawers();
                        return true;
                    // Unlike the other items, rating leaves the drawer open.
                    case R.id.rating:
                        //Rate App
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnoria.silklaw"));
                        startActivity(intent);
                        return true;
                    case R.id.downloaddocs:
                        //Open website
                        Intent intentd = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example"));

                        startActivity(intentd);

                        drawer.closeDrawers();
                        return true;
                    default:
                        // Any item not listed resets the index to home and falls to the
                        // checked-state handling below.
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the toggle above did, the item ends up checked.
                menuItem.setChecked(true);
                return true;
            }
        });
        // The open and close callbacks only call super, so they add no behaviour of their own.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress) {
            // With navItemIndex 2, one back press sets it to 0 and loads home, and a second press
            // leaves the screen.
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
                return;
            }
        }
        super.onBackPressed();
    }
    // show or hide the fab
    private void toggleFab() {
        if (navItemIndex == 0)
            fab.show();
        else
            fab.hide();
    }
    /**
     * Opens the chat bot screen for a result, the same screen the drawer's AI item opens.
     */
    public void loadWorld() {
        Intent i = new Intent(getApplicationContext(), ViewChatbot.class);
        startActivityForResult(i, 0);
    }
}
