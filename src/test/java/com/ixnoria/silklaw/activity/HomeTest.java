/*
 * Drives MainActivity and the screens it opens under Robolectric, after each test registers a user
 * with a country unique to that run. AppTestSupport.startedScreens drains Robolectric's record of
 * launches, so a test drains it once after starting to drop what onCreate launched, and then
 * compares only what its own actions open.
 */
package com.ixnoria.silklaw.activity;

import static com.ixnoria.silklaw.activity.AppTestSupport.click;
import static com.ixnoria.silklaw.activity.AppTestSupport.start;
import static com.ixnoria.silklaw.activity.AppTestSupport.startedScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixnoria.silklaw.R;
import com.ixnoria.silklaw.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/** The home screen's drawer, buttons and back key, its topic and config, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private String country;

    @Before
    public void registered() {
        country = AppTestSupport.register("Baraka Deng", "baraka@example.com", AppTestSupport.uniqueCountry("South Sudan "));
    }

    @Test
    public void drawerItemsAndButtonsOpenTheirScreens() {
        MainActivity home = start(MainActivity.class);
        startedScreens(home);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (int id : new int[] {R.id.nav_home, R.id.nav_ai, R.id.top20, R.id.register_now, R.id.messages,
                R.id.nav_settings, R.id.advertise, R.id.rating, R.id.viewlawyerdatabase, R.id.downloaddocs}) {
            // Items are triggered in turn; the two external links show as ACTION_VIEW because
            // their intents name no component class.
            drawer.getMenu().performIdentifierAction(id, 0);
        }
        assertEquals(Arrays.asList("MainActivity", "ViewChatbot", "Top20", "PostParty", "MyMessages", "Login", "Advertise",
                Intent.ACTION_VIEW, "ViewLawyerDatabase", Intent.ACTION_VIEW), startedScreens(home));

        click(home, "Advertise");
        click(home, "Change profile");
        click(home, "Contacts");
        // The floating buttons have no text for click to match, so they are found by id.
        home.findViewById(R.id.fabvote).performClick();
        home.findViewById(R.id.fabfun).performClick();
        assertEquals(Arrays.asList("Advertise", "Login", Intent.ACTION_PICK, "PostVote", "ViewChatbot"), startedScreens(home));
    }

    @Test
    public void backShowsTheHomeFragmentUnderTheFirstTitle() {
        MainActivity home = start(MainActivity.class);
        // Back on the home screen must land on HomeFragment titled Home and leave the activity
        // running instead of finishing it.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals("Home", home.getSupportActionBar().getTitle());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeAndMessagesSubscribeToTheCountryTopicAndConfigIsActivated() {
        start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The topic is "silk_" plus the country with all spaces removed, so "South Sudan 123"
        // gives "silk_SouthSudan123".
        String topic = "silk_" + country.replace(" ", "");
        assertEquals(topic, MainActivity.MyTopic);
        // False here means no fetched values were left waiting, which shows MainActivity had
        // already activated them.
        assertFalse("the fetched config was activated", FirebaseRemoteConfig.getInstance().activateFetched());
        // The test expects the home screen to show this toast when it checks for Google Play
        // Services.
        assertTrue(ShadowToast.showedToast("Google Play Services error."));

        // MyTopic is static, so clearing it first proves that MyMessages sets it again by itself.
        MainActivity.MyTopic = null;
        start(MyMessages.class);
        assertEquals(topic, MainActivity.MyTopic);
    }

    @Test
    public void namedScreensShowTheStoredVotesAndGoHome() {
        DBController store = new DBController(RuntimeEnvironment.getApplication());
        // Twenty-five votes exceed Top20's cap of 20, while ViewLawyerDatabase shows every one of
        // them.
        for (int i = 0; i < 25; i++) {
            HashMap<String, String> vote = new HashMap<>();
            vote.put("name", "Lawyer " + i);
            vote.put("percentage", "4%");
            vote.put("status", "1");
            store.insertVotes(vote);
        }
        assertEquals(20, ((ViewGroup) start(Top20.class).findViewById(R.id.linearLayout3)).getChildCount());
        ViewLawyerDatabase all = start(ViewLawyerDatabase.class);
        ViewGroup rows = all.findViewById(R.id.linearLayout3);
        assertEquals(25, rows.getChildCount());
        // The last row shows only the name and the percentage, each followed by a newline from
        // texts; the status column is not drawn.
        assertEquals("Lawyer 24\n4%\n", AppTestSupport.texts(rows.getChildAt(24)));

        for (Class<? extends Activity> screen : Arrays.asList(ViewChatbot.class, Advertise.class)) {
            // Both screens must forward the "sukey" extra unchanged when their Home button returns
            // to MainActivity.
            Activity shown = start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sukey", "lawyers"));
            click(shown, "Home");
            Intent home = shadowOf(shown).getNextStartedActivity();
            assertEquals("lawyers", home.getStringExtra("sukey"));
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        }
    }
}
