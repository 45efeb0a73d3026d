/*
 * Exercises MyMessages against the backend under Robolectric: one user sends a message, the
 * recipient's inbox must show it with a reply button, and the sender sees it without one. Users
 * are switched by registering again, and await idles the main looper until the backend's answers
 * arrive, or fails after 20 seconds. Other tests cover the empty-message guard, stopping timers on
 * destroy, and the bottom navigation.
 */
package com.ixnoria.silklaw.activity;

import static com.ixnoria.silklaw.activity.AppTestSupport.await;
import static com.ixnoria.silklaw.activity.AppTestSupport.click;
import static com.ixnoria.silklaw.activity.AppTestSupport.register;
import static com.ixnoria.silklaw.activity.AppTestSupport.start;
import static com.ixnoria.silklaw.activity.AppTestSupport.started;
import static com.ixnoria.silklaw.activity.AppTestSupport.startedScreens;
import static com.ixnoria.silklaw.activity.AppTestSupport.texts;
import static com.ixnoria.silklaw.activity.AppTestSupport.timerThreads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnoria.silklaw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

/** Private messages: send, sync, reply, and the screen's navigation. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Opens MyMessages addressed to the given user through the mylenderemail and mylender extras,
     * as a reply does.
     */
    private static MyMessages replyTo(String email, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessages.class)
                .putExtra("mylenderemail", email).putExtra("mylender", name);
        return start(MyMessages.class, intent);
    }

    @Test
    public void messageSentToAUserShowsInTheirMessagesWithAReplyButton() {
        // A nanosecond stamp makes both emails new on each run, so the inbox holds only this
        // test's message.
        String stamp = String.valueOf(System.nanoTime());
        String jomo = "jomo" + stamp + "@example.com";
        register("Achieng Odera", "achieng" + stamp + "@example.com", "Kenya");
        MyMessages sender = replyTo(jomo, "Jomo Kariuki");
        ((EditText) sender.findViewById(R.id.messageEditText)).setText("Can you take my case?");
        click(sender, "Send");
        await(() -> ShadowToast.showedToast("Message sent"));

        // Registering as the recipient switches the signed-in user and the saved profile before
        // the inbox screen starts.
        register("Jomo Kariuki", jomo, "Kenya");
        MyMessages inbox = start(MyMessages.class);
        ViewGroup list = inbox.findViewById(R.id.linearLayout3);
        await(() -> texts(list).contains("Can you take my case?"));
        // Each row begins with the From line and then the To line.
        assertTrue(texts(list).startsWith("From: Achieng Odera\nTo: Jomo Kariuki\n"));
        // Drains the earlier launches so that the reply intent is the first one recorded.
        startedScreens(inbox);
        click(inbox, "Reply to Achieng Odera");
        Intent reply = started(inbox).get(0);
        assertEquals("achieng" + stamp + "@example.com", reply.getStringExtra("mylenderemail"));
        assertEquals("Achieng Odera", reply.getStringExtra("mylender"));

        register("Achieng Odera", "achieng" + stamp + "@example.com", "Kenya");
        MyMessages own = start(MyMessages.class);
        await(() -> texts(own.findViewById(R.id.linearLayout3)).contains("Can you take my case?"));
        // The reply button is looked up by view id 0; on the sender's own message it exists but is
        // hidden.
        View ownReply = ((ViewGroup) own.findViewById(R.id.linearLayout3)).findViewById(0);
        assertTrue(ownReply instanceof Button);
        assertEquals(View.GONE, ownReply.getVisibility());
    }

    @Test
    public void emptyMessageIsNotSent() {
        register("Achieng Odera", "achieng@example.com", "Kenya");
        MyMessages screen = replyTo("jomo@example.com", "Jomo Kariuki");
        // Resetting drops the toasts from earlier steps, so the latest toast is the one that Send
        // produced.
        ShadowToast.reset();
        click(screen, "Send");
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        // The progress dialog must not open when the send is refused.
        assertFalse(screen.prgDialog.isShowing());
    }

    @Test
    public void leavingTheScreenStopsItsTimers() throws InterruptedException {
        register("Achieng Odera", "achieng@example.com", "Kenya");
        // Timer threads alive before the screen starts are excluded, so only those started by
        // MyMessages must end after destroy.
        Set<Thread> timers = timerThreads();
        Robolectric.buildActivity(MyMessages.class).setup().pause().stop().destroy();
        AppTestSupport.assertTimersEnded(timers);
    }

    @Test
    public void bottomNavigationAndShareOpenTheirScreens() {
        register("Achieng Odera", "achieng@example.com", "Kenya");
        MyMessages screen = start(MyMessages.class);
        BottomNavigationView navigation = screen.findViewById(R.id.navigation);
        // The bottom bar opens with its first item checked.
        assertTrue(navigation.getMenu().getItem(0).isChecked());
        // Drains the launches made while starting, so only the five selections below are compared.
        startedScreens(screen);
        for (int id : new int[] {R.id.navigation_main, R.id.navigation_world, R.id.navigation_top20, R.id.navigation_vote, R.id.navigation_messages}) {
            navigation.setSelectedItemId(id);
        }
        assertEquals(Arrays.asList("MainActivity", "ViewChatbot", "Top20", "PostVote", "MyMessages"), startedScreens(screen));

        // With a default SMS app set, Share must start an ACTION_VIEW intent that carries the
        // invitation text as sms_body.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        click(screen, "Share");
        Intent share = started(screen).get(0);
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("Vote for your lawyer with Silk Law", share.getStringExtra("sms_body"));
    }
}
