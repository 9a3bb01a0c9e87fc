/*
 * Launches the app, signs in a wallet, opens the invite screen and checks the rank list that the
 * server rule's data fills. The list must hold three entries, and the first row must show rank "1"
 * and the shortened address text the server data gives.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServerRule;

/** The invite screen, as the chat's invite card opens it: the ranking the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();


    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void inviteScreenShowsTheRankList() {
        AppStart.startApp();
        AppStart.signInWallet();

        // open starts InviteActivity and returns it, so its views can be read right away.
        InviteActivity invite = AppStart.open(InviteActivity.class);

        RecyclerView rank = invite.findViewById(R.id.rv_rank);
        assertEquals(3, rank.getAdapter().getItemCount());
        // Row 0 must already be laid out, or findViewByPosition returns null and the test fails
        // with a NullPointerException; both text checks read that same first row.
        TextView first = rank.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_address_rank);
        assertEquals("0xA1b2...9F01", first.getText().toString());
        TextView no = rank.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_no_rank);
        assertEquals("1", no.getText().toString());
    }
}
