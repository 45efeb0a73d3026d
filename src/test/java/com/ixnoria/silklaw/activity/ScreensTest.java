/*
 * Opens thirteen screens in turn after one registration, and checks for each that it is not
 * finishing and that its content area holds exactly one root view with some text; each screen's
 * texts are printed to the test output for reading.
 */
package com.ixnoria.silklaw.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsViews() {
        AppTestSupport.register("Amina Otieno", "amina@example.com", "Kenya");
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, SignInActivity.class, Login.class,
                DashboardActivity.class, MyMessages.class, PostParty.class, PostVote.class, TC.class, Privacy.class,
                Top20.class, ViewLawyerDatabase.class, ViewChatbot.class, Advertise.class)) {
            Activity shown = AppTestSupport.start(screen);
            // The screen's simple name is the assertion message, so a failure says which screen
            // broke.
            assertFalse(screen.getSimpleName(), shown.isFinishing());
            ViewGroup content = shown.findViewById(android.R.id.content);
            String texts = AppTestSupport.texts(content);
            System.out.println("== " + screen.getSimpleName() + " shows:\n" + texts);
            assertTrue(screen.getSimpleName(), content.getChildCount() == 1 && !texts.isEmpty());
        }
    }
}
