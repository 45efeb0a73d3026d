/*
 * Starts the app as a phone's launcher would, by asking the package manager for its launch intent
 * instead of naming a class, with nobody signed in. The launcher activity must finish at once,
 * leave no timer threads running once destroyed, and hand over to SignInActivity, whose texts are
 * printed and must include Sign in.
 */
package com.ixnoria.silklaw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/** The start: the launcher activity, as a phone opens it, with nobody signed in. Prints the screen it ends on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithNobodySignedInOpensSignIn() throws Exception {
        FirebaseAuth.getInstance().signOut();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Set<Thread> timers = AppTestSupport.timerThreads();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity launcher = controller.get();
        assertTrue(launcher.isFinishing());
        controller.destroy();
        AppTestSupport.assertTimersEnded(timers);

        // Read after destroy: the intent the launcher started stays recorded on its shadow.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        String shown = AppTestSupport.texts(screen.getWindow().getDecorView());
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n" + shown);
        assertTrue(shown.contains("Sign in"));
    }
}
