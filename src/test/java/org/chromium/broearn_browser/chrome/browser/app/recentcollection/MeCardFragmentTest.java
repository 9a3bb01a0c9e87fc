package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import static org.junit.Assert.assertEquals;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The card grid of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeCardFragmentTest {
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
}
