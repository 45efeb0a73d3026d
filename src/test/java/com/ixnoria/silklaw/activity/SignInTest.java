/*
 * Covers the sign-in screen and how home treats the user: a sign-in with an email sets the current
 * user and moves to home, an empty email is refused with a toast, and a registered user is greeted
 * on home and can sign out from its menu.
 */
package com.ixnoria.silklaw.activity;

import static com.ixnoria.silklaw.activity.AppTestSupport.click;
import static com.ixnoria.silklaw.activity.AppTestSupport.start;
import static com.ixnoria.silklaw.activity.AppTestSupport.startedScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.silklaw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInOpensHomeWhichSendsANewUserToRegister() {
        // Clears any user left from setup so the sign-in path starts with nobody signed in.
        FirebaseAuth.getInstance().signOut();
        SignInActivity signIn = start(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.signInName)).setText("Amina Otieno");
        ((EditText) signIn.findViewById(R.id.signInEmail)).setText("amina@example.com");
        click(signIn, "Sign in");

        assertEquals("amina@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(Arrays.asList("MainActivity"), startedScreens(signIn));
        // Sign-in must both start home and finish itself, so Back does not return to it.
        assertTrue(signIn.isFinishing());
        MainActivity home = start(MainActivity.class);
        // With no registered profile, the first screen home starts is Login.
        assertEquals("Login", startedScreens(home).get(0));
    }

    @Test
    public void emptyEmailIsNotSignedIn() {
        FirebaseAuth.getInstance().signOut();
        SignInActivity signIn = start(SignInActivity.class);
        click(signIn, "Sign in");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        assertTrue(startedScreens(signIn).isEmpty());
    }

    @Test
    public void registeredUserIsGreetedAndSignsOut() {
        AppTestSupport.register("Amina Otieno", "amina@example.com", AppTestSupport.uniqueCountry("Kenya"));
        MainActivity home = start(MainActivity.class);
        assertTrue(ShadowToast.showedToast("Welcome Amina Otieno"));
        // The result is discarded: the call only drains the screens home started on opening, so
        // the check after sign-out sees just what the menu click starts.
        startedScreens(home);

        shadowOf(home).clickMenuItem(R.id.sign_out_menu);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Arrays.asList("SignInActivity"), startedScreens(home));
    }
}
