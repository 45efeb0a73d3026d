/*
 * Tests the home screen's chat list and lawyer ranking after registering a user under the country
 * kept in the field. Chats come either from the app's own dialog or straight from post to the
 * server, and the test then opens home and waits for its next sync; chat buttons are found by
 * label, ranking slots by layout id.
 */
package com.ixnoria.silklaw.activity;

import static com.ixnoria.silklaw.activity.AppTestSupport.await;
import static com.ixnoria.silklaw.activity.AppTestSupport.awaitPrinted;
import static com.ixnoria.silklaw.activity.AppTestSupport.click;
import static com.ixnoria.silklaw.activity.AppTestSupport.post;
import static com.ixnoria.silklaw.activity.AppTestSupport.start;
import static com.ixnoria.silklaw.activity.AppTestSupport.started;
import static com.ixnoria.silklaw.activity.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixnoria.silklaw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's world chat, its picture buttons and the top three votes. */
@RunWith(RobolectricTestRunner.class)
public class WorldChatTest {

    /**
     * Set before each test from register's result; the direct posts use it as recipient and
     * country so their chats and parties belong to this user's country.
     */
    private String country;

    @Before
    public void registered() {
        country = AppTestSupport.register("Wanjiku Mwangi", "wanjiku@example.com", AppTestSupport.uniqueCountry("Kenya"));
    }

    private static String chats(MainActivity home) {
        return texts(home.findViewById(R.id.linearLayout3));
    }

    @Test
    public void chatPostedFromTheButtonShowsOnTheNextSync() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Hello from Nairobi");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.showedToast("Message sent"));

        // A new home is opened because the sent chat is expected only on a later sync, and the
        // sender's name must show beside it.
        MainActivity next = start(MainActivity.class);
        await(() -> chats(next).contains("Hello from Nairobi"));
        assertTrue(chats(next).contains("Wanjiku Mwangi"));
    }

    @Test
    public void pictureButtonsVoteReportAndShare() throws Exception {
        String picture = "https://backend.example/app/images/iconhouse.png";
        // Posted straight to the server as a one-element JSON array addressed to this test's
        // country and carrying an image, so home shows it as a picture row with Vote, Report and
        // Share.
        assertEquals(200, post("https://backend.example/app/sendchat.php", "[{\"message\":\"Our office\",\"tox\":\"" + country
                + "\",\"fromx\":\"a@example.com\",\"toname\":\"" + country + "\",\"fromname\":\"Achieng\",\"image\":\"" + picture + "\"}]"));
        MainActivity home = start(MainActivity.class);
        await(() -> chats(home).contains("Our office"));

        Button vote = button(home, "Vote");
        // awaitPrinted gets the text to wait for and the click that triggers it; once it returns,
        // the button must be disabled and relabelled.
        awaitPrinted("\"stored\"", vote::performClick);
        assertFalse(vote.isEnabled());
        assertEquals("Voted", vote.getText().toString());
        Button report = button(home, "Report");
        awaitPrinted("\"stored\"", report::performClick);
        assertFalse(report.isEnabled());
        assertEquals("Reported", report.getText().toString());

        click(home, "Share");
        // The chooser wraps the share intent; its text is the share page with the picture's
        // address, scheme removed, as the pc parameter.
        Intent chooser = started(home).get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://portal.example/app/share.php?pc=backend.example/app/images/iconhouse.png",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeShowsTheThreeLawyersWithMostVotes() throws Exception {
        // Votes 1, 3, 0 and 2 total 6: the second lawyer's 3 of 6 is 50%, the fourth's 2 of 6
        // rounds to 33%, the first's 1 of 6 to 17%, and the third, with none, gets no slot.
        String[] lawyers = {"Odhiambo", "Kamau", "Njeri", "Mutua"};
        int[] votes = {1, 3, 0, 2};
        for (int i = 0; i < lawyers.length; i++) {
            assertEquals(200, post("https://api.example/asilk/postpartycat.php", "[{\"party\":\"" + lawyers[i] + "\",\"country\":\"" + country + "\",\"category\":\"Lawyers\"}]"));
            for (int v = 0; v < votes[i]; v++) {
                assertEquals(200, post("https://app-backend.example/asilk/postvotecat.php", "[{\"name\":\"n\",\"email\":\"e\",\"telephone\":\"t\",\"vote\":\""
                        + lawyers[i] + "\",\"country\":\"" + country + "\",\"category\":\"Lawyers\"}]"));
            }
        }
        MainActivity home = start(MainActivity.class);
        await(() -> texts(home.findViewById(R.id.linearLayout52)).length() > 0);
        assertEquals("Kamau\n50%\n", texts(home.findViewById(R.id.linearLayout50)));
        assertEquals("Mutua\n33%\n", texts(home.findViewById(R.id.linearLayout51)));
        assertEquals("Odhiambo\n17%\n", texts(home.findViewById(R.id.linearLayout52)));
    }

    /**
     * Searches each chat row and, for rows that are layouts, only their first two children;
     * returns the first Button whose text equals the label, or throws an AssertionError naming it.
     */
    private static Button button(MainActivity home, String text) {
        ViewGroup rows = home.findViewById(R.id.linearLayout3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // getChildAt gives null for a row with fewer than two children; a null candidate fails
            // instanceof and is skipped.
            View[] candidates = row instanceof ViewGroup
                    ? new View[] {((ViewGroup) row).getChildAt(0), ((ViewGroup) row).getChildAt(1)} : new View[] {row};
            for (View candidate : candidates) {
                if (candidate instanceof Button && text.contentEquals(((TextView) candidate).getText())) {
                    return (Button) candidate;
                }
            }
        }
        throw new AssertionError("no " + text);
    }
}
