package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.HomeLauncher;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.CollectionItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpAdapter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.RecentlyItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ToolsItem;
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
    private final HomeLauncher mLauncher = new HomeLauncher();

    @After
    public void tearDown() {
        mLauncher.finish();
        if (mServer != null) mServer.stop();
    }

    /** The Me tab shows the tools, recent pages and collections cards, in that order. */
    @Test
    public void meTabShowsToolsRecentAndCollectionCards() throws Exception {
        mServer = StandInServer.start();
        ChromeTabbedActivity activity = mLauncher.start();
        // The manager lives for the process and keeps its tabs; this launcher is new.
        VelretixFragmentManager.get().getHomeFragments().clear();

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        HomeLauncher.settle();

        Fragment me = activity.getSupportFragmentManager().findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        RecyclerView cards = me.getView().findViewById(R.id.recyclerview_card);
        List<Class<?>> kinds = new ArrayList<>();
        for (BaseItem item : ((NtpAdapter) cards.getAdapter()).getData()) kinds.add(item.getClass());
        assertEquals(List.of(ToolsItem.class, RecentlyItem.class, CollectionItem.class), kinds);
    }
}
