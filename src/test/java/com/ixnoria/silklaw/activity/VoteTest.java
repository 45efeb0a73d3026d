/*
 * Follows one lawyer from recommendation to the home screen: after registering, the test posts a
 * party from PostParty, votes for it from PostVote, and waits until home ranks it with every vote.
 * Each step waits on a toast or on the local store because the answers arrive asynchronously.
 */
package com.ixnoria.silklaw.activity;

import static com.ixnoria.silklaw.activity.AppTestSupport.await;
import static com.ixnoria.silklaw.activity.AppTestSupport.click;
import static com.ixnoria.silklaw.activity.AppTestSupport.start;
import static com.ixnoria.silklaw.activity.AppTestSupport.startedScreens;
import static com.ixnoria.silklaw.activity.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.ixnoria.silklaw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Recommending a lawyer ("post a party") and voting for one. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Test
    public void recommendedLawyerIsVotedForAndLeadsOnHome() {
        AppTestSupport.register("Mukasa Ssali", "mukasa@example.com", AppTestSupport.uniqueCountry("Uganda"));
        PostParty party = start(PostParty.class);
        ((EditText) party.findViewById(R.id.etContent)).setText("Nakato Advocates");
        click(party, "Post");
        await(() -> ShadowToast.showedToast("Your recommendation was posted"));
        assertEquals(Collections.singletonList("MainActivity"), startedScreens(party));

        // This first PostVote is started and dropped; the test waits until the local store holds
        // exactly one entry, then opens PostVote again so its spinner shows that entry as
        // selected.
        start(PostVote.class);
        DBController store = new DBController(RuntimeEnvironment.getApplication());
        await(() -> store.getAllVotes().size() == 1);
        PostVote vote = start(PostVote.class);
        assertEquals("Nakato Advocates", ((Spinner) vote.findViewById(R.id.spinner1)).getSelectedItem());
        assertTrue(ShadowToast.showedToast("Nakato Advocates"));
        click(vote, "Vote");
        await(() -> ShadowToast.showedToast("Your vote was posted"));
        assertEquals(Collections.singletonList("MainActivity"), startedScreens(vote));

        MainActivity home = start(MainActivity.class);
        // One party holding every vote cast in this country gives 1 of 1, so the top slot must
        // read 100%.
        await(() -> texts(home.findViewById(R.id.linearLayout50)).equals("Nakato Advocates\n100%\n"));
    }
}
