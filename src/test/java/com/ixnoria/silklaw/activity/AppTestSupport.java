package com.ixnoria.silklaw.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the tests share: the signed-in user, the saved profile, waiting for the backend, the screen's texts. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Signs in and saves a registered profile; a unique country keeps each test's rows apart on the backend. */
    static String register(String name, String email, String country) {
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(name, email));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Name", name).putString("Email", email).putString("Phone", "101010")
                .putString("Country", country).putString("Category", "Lawyers").commit();
        return country;
    }

    static String uniqueCountry(String base) {
        return base + System.nanoTime();
    }

    /** Idles the main looper, where the backend's answers arrive, until done or 20 seconds pass. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts a one-element renJSON array to the backend, as the app does; returns the status. */
    static int post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("renJSON=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return connection.getResponseCode();
    }

    /** Runs the action and waits until the app prints the text, as it prints the backend's answers. */
    static void awaitPrinted(String text, Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
            await(() -> printed.toString().contains(text));
        } finally {
            System.setOut(original);
        }
    }

    /** The java.util.Timer threads now running. */
    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** Fails if a timer thread started since before is still running after a second. */
    static void assertTimersEnded(Set<Thread> before) throws InterruptedException {
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        for (Thread timer : started) {
            timer.join(1000);
            if (timer.isAlive()) {
                throw new AssertionError(timer.getName() + " still runs");
            }
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intents that the activity started, in order (taken from Robolectric's record). */
    static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(0, next);
        }
        return intents;
    }

    /** The simple names of the activities that the activity started, in order. */
    static List<String> startedScreens(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent intent : started(activity)) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    /** Clicks the visible button that shows the text, as a user would. */
    static void click(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts and hints of the screen, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
