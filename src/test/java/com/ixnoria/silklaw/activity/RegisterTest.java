/*
 * Drives registration from the Login form through to the dashboard, with a user signed in before
 * each test. One test follows a full registration into the saved preferences, the dashboard's
 * subscription and its proceed button; the others check an unticked terms box, a subscription the
 * server refuses with 500, and the terms and privacy screens.
 */
package com.ixnoria.silklaw.activity;

import static com.ixnoria.silklaw.activity.AppTestSupport.await;
import static com.ixnoria.silklaw.activity.AppTestSupport.click;
import static com.ixnoria.silklaw.activity.AppTestSupport.start;
import static com.ixnoria.silklaw.activity.AppTestSupport.started;
import static com.ixnoria.silklaw.activity.AppTestSupport.startedScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixnoria.silklaw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Registration, the subscription it posts, and the terms and privacy texts. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private SharedPreferences prefs;

    @Before
    public void signIn() {
        // Runs before every test, so each screen finds a current user; the profile test expects
        // this name and email back in the preferences.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("Thabo Nkosi", "thabo@example.com"));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeringSavesTheProfileAndSubscribesToLawyers() {
        Login login = start(Login.class);
        ((Spinner) login.findViewById(R.id.spinner1)).setSelection(2);
        ((CheckBox) login.findViewById(R.id.checkbox_tc)).setChecked(true);
        // The spinner choice and the ticked terms box are both set before the click; without the
        // tick, Register saves nothing, as uncheckedTermsSaveNothing shows.
        click(login, "Register");

        assertEquals("Thabo Nkosi", prefs.getString("Name", null));
        assertEquals("thabo@example.com", prefs.getString("Email", null));
        assertEquals("101010", prefs.getString("Phone", null));
        assertEquals("South Africa", prefs.getString("Country", null));
        assertEquals("Lawyers", prefs.getString("Category", null));
        // The first intent Login starts must carry the category as the mysub extra, and that same
        // intent is passed unchanged to the dashboard.
        Intent next = started(login).get(0);
        assertEquals("Lawyers", next.getStringExtra("mysub"));

        DashboardActivity dashboard = AppTestSupport.start(DashboardActivity.class, next);
        final Button button = dashboard.findViewById(R.id.btnCancel);
        // The button is awaited rather than checked at once because it turns on only after an
        // asynchronous answer; when the server answers 500 it stays off.
        await(button::isEnabled);
        assertEquals("proceed", button.getText().toString());
        click(dashboard, "proceed");
        assertEquals(Collections.singletonList("MainActivity"), startedScreens(dashboard));
    }

    @Test
    public void uncheckedTermsSaveNothing() {
        Login login = start(Login.class);
        click(login, "Register");
        assertEquals("Please accept the terms and conditions + Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("Name"));
        assertTrue(startedScreens(login).isEmpty());
    }

    @Test
    public void subscriptionTheServerCannotStoreGivesTheErrorToast() {
        // Unlike the registration test, the dashboard gets no intent and so no mysub extra; the
        // test then expects the server's 500 toast and a disabled button.
        DashboardActivity dashboard = start(DashboardActivity.class);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong at the server (500)", ShadowToast.getTextOfLatestToast());
        assertFalse(((Button) dashboard.findViewById(R.id.btnCancel)).isEnabled());
    }

    @Test
    public void termsAndPrivacyShowTheirTextsAndReturnToLogin() {
        Login login = start(Login.class);
        click(login, "Terms and Conditions");
        click(login, "Privacy Policy");
        assertEquals(Arrays.asList("TC", "Privacy"), startedScreens(login));
        for (Class<? extends Activity> screen : Arrays.asList(TC.class, Privacy.class)) {
            Activity shown = start(screen);
            // Each screen's large text must open with its own title line, and Cancel on either
            // screen must start Login and nothing else.
            String title = screen == TC.class ? "Terms and Conditions\n" : "Privacy Policy\n";
            assertTrue(((TextView) shown.findViewById(R.id.mylargeText)).getText().toString().startsWith(title));
            click(shown, "Cancel");
            assertEquals(Collections.singletonList("Login"), startedScreens(shown));
        }
    }
}
