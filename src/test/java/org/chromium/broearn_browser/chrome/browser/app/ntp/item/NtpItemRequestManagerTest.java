package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.velretix.browser.AppStart;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.server.EditedDataSet;
import standin.server.StandInServer;

/**
 * The cards of the home page: their order follows the layout the server sends, with a fixed order
 * when there is no layout.
 */
@RunWith(RobolectricTestRunner.class)
public class NtpItemRequestManagerTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private StandInServer mServer;

    @After
    public void tearDown() {
        AppStart.closeAll();
        if (mServer != null) mServer.stop();
    }

    /**
     * Starts the stand-in server with the default data set, its home layout replaced by cards
     * (names in order), or with no layout at all when cards is null; then the launcher.
     */
    private void start(String... cards) throws Exception {
        Path data = EditedDataSet.copyInto(mTmp.newFolder().toPath());
        EditedDataSet.edit(data, "home.json", homeJson -> {
            if (cards == null) {
                homeJson.remove("layout");
            } else {
                StringBuilder layout = new StringBuilder("{\"cols\":2,\"layout\":[");
                for (int i = 0; i < cards.length; i++) {
                    if (i > 0) layout.append(',');
                    layout.append("{\"i\":\"").append(cards[i]).append("\",\"x\":0,\"y\":").append(i)
                            .append(",\"w\":2,\"h\":1}");
                }
                homeJson.add("layout", JsonParser.parseString(layout.append("]}").toString()));
            }
        });
        mServer = StandInServer.start(data);
        AppStart.startApp();
    }

    /**
     * Asks for the home cards into a new adapter and returns the kinds of card it holds once the
     * layout and the token-back banners have come.
     */
    private static List<Class<?>> requestCards() {
        NtpAdapter adapter = new NtpAdapter(new ArrayList<>());
        NtpItemRequestManager.getInstance().requestHomeItems(adapter, null);
        AppStart.settleUntil(10, () -> !adapter.getData().isEmpty());
        AppStart.settle();
        List<Class<?>> kinds = new ArrayList<>();
        for (BaseItem item : adapter.getData()) kinds.add(item.getClass());
        return kinds;
    }

    private static List<Class<?>> kinds(Class<?>... classes) {
        return new ArrayList<>(List.of(classes));
    }

    // ---- job ----

    /**
     * The layout's order is kept; the token-back card (filled later, once its banners arrive) takes
     * the place the layout gives it; a name with "empty" gives a spacer; unknown names and the
     * banner ad (no ad loaded) are left out.
     */
    @Test
    public void cardsFollowServerLayout() throws Exception {
        start("hotTokens", "Tokenback", "unknownCard", "empty-1", "myRewards", "ADX3", "DApps",
                "activity", "Weather", "rewardCenter", "hotNews");

        assertEquals(kinds(HotTokenItem.class, TokenBackItem.class, EmptyItem.class, PutItem.class,
                DappsItem.class, ActivityCardItem.class, WeatherItem.class, RewardItem.class,
                HotWebViewItem.class), requestCards());
    }

    // ---- rules ----

    /** Without a layout the cards come in the fixed order, the token-back card after the first four. */
    @Test
    public void missingLayoutGivesFixedOrder() throws Exception {
        start((String[]) null);

        assertEquals(kinds(PutItem.class, DappsItem.class, ActivityCardItem.class, RewardItem.class,
                TokenBackItem.class, WeatherItem.class, HotTokenItem.class, HotWebViewItem.class),
                requestCards());
    }
}
