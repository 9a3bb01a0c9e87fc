package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.DappsItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.EmptyItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotTokenItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpAdapter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.PutItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.TokenBackItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.WeatherItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.server.EditedDataSet;
import standin.server.StandInServer;

/** The card grid of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeCardFragmentTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private StandInServer mServer;

    @After
    public void tearDown() {
        AppStart.closeAll();
        if (mServer != null) mServer.stop();
    }

    /**
     * With the server's switch for it on (the stand-in's "me" state), the Me tab shows the cards
     * of the server's home layout that it knows, in the layout's order: rewards, dapps, weather,
     * hot tokens, the token-back banners and a spacer.
     */
    @Test
    public void meTabShowsCardsOfServerLayout() throws Exception {
        mServer = StandInServer.start();
        ChromeTabbedActivity activity = AppStart.startApp();

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        AppStart.settle();

        Fragment me = activity.getSupportFragmentManager().findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        RecyclerView cards = me.getView().findViewById(R.id.recyclerview_card);
        List<Class<?>> kinds = new ArrayList<>();
        for (BaseItem item : ((NtpAdapter) cards.getAdapter()).getData()) kinds.add(item.getClass());
        assertEquals(List.of(PutItem.class, DappsItem.class, WeatherItem.class, HotTokenItem.class,
                TokenBackItem.class, EmptyItem.class), kinds);
    }

    /**
     * A tiny token price whose last digit is a zero keeps its significant digits on the hot tokens
     * card: 0.00000120 shows as $0.0, a small 5 (the count of zeros) and 12, not as $0.00.
     */
    @Test
    public void hotTokensCardKeepsDigitsOfTinyPriceEndingInZero() throws Exception {
        Path data = EditedDataSet.copyInto(mTmp.newFolder().toPath());
        EditedDataSet.edit(data, "tokens.json", json -> {
            for (JsonElement token : json.getAsJsonArray("tokens")) {
                if (token.getAsJsonObject().get("name").getAsString().equals("PUT")) {
                    token.getAsJsonObject().addProperty("price", "0.00000120");
                }
            }
        });
        mServer = StandInServer.start(data);
        ChromeTabbedActivity activity = AppStart.startApp();

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        AppStart.settle();

        Fragment me = activity.getSupportFragmentManager().findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        RecyclerView cards = me.getView().findViewById(R.id.recyclerview_card);
        List<BaseItem> items = ((NtpAdapter) cards.getAdapter()).getData();
        int hotTokens = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof HotTokenItem) hotTokens = i;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        RecyclerView rows = cards.findViewHolderForAdapterPosition(hotTokens).itemView
                .findViewById(R.id.recycler_view);
        String putPrice = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals("PUT")) {
                putPrice = ((TextView) row.findViewById(R.id.tv_tokens)).getText().toString();
            }
        }
        assertEquals("$0.0512", putPrice);
    }

    /**
     * With a signed-in wallet the rewards card turns its two tips every 6 s; once the launcher is
     * closed (the Me tab's view leaves the window), the tips stop turning: 12 s later no scroll of
     * the tips is under way.
     */
    @Test
    public void rewardsTipsStopTurningOnceTheTabIsClosed() throws Exception {
        mServer = StandInServer.start();
        ChromeTabbedActivity activity = AppStart.startApp();
        AppStart.signInWallet();

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        AppStart.settle();
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        RecyclerView cards = me.getView().findViewById(R.id.recyclerview_card);
        AppStart.layout(activity);
        RecyclerView tips = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        assertEquals(2, tips.getAdapter().getItemCount());

        AppStart.close(activity);
        AppStart.settle();
        AppStart.settle();
        assertFalse(tips.getLayoutManager().isSmoothScrolling());
    }
}
