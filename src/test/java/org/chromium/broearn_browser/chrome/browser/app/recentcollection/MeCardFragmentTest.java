package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.CollectionItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpAdapter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.RecentlyItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ToolsItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The card grid of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeCardFragmentTest {
    private StandInServer mServer;
    private ActivityController<ChromeTabbedActivity> mLauncher;

    /** Closes the launcher: the new tab page view lives for the process and leaves with its window. */
    @After
    public void tearDown() {
        if (mLauncher != null) mLauncher.pause().stop().destroy();
        if (mServer != null) mServer.stop();
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The Me tab shows the tools, recent pages and collections cards, in that order. */
    @Test
    public void meTabShowsToolsRecentAndCollectionCards() throws Exception {
        mServer = StandInServer.start();
        mLauncher = Robolectric.buildActivity(ChromeTabbedActivity.class);
        mLauncher.setup();
        ChromeTabbedActivity activity = mLauncher.get();
        settle();
        VelretixFragmentManager.get().getHomeFragments().clear();

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        settle();

        Fragment me = activity.getSupportFragmentManager().findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        RecyclerView cards = me.getView().findViewById(R.id.recyclerview_card);
        List<Class<?>> kinds = new ArrayList<>();
        for (BaseItem item : ((NtpAdapter) cards.getAdapter()).getData()) kinds.add(item.getClass());
        assertEquals(List.of(ToolsItem.class, RecentlyItem.class, CollectionItem.class), kinds);
    }
}
