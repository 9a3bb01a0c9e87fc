/*
 * Launches the app, lets the banner ads load, and checks that the HOME_BANNER_AD list holds two
 * ads. It then opens the Me tab and finds the banner card in the card list. Finally it scrolls
 * that card into view and checks that its image view got a drawable.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import io.adx3.weight.UserViewControl;

import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServerRule;

/**
 * The banner card: the ad server's banner ads load at the interval the server gives (30 s in the
 * stand-in's data), and cards built after that hold the banner, showing the ad's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerItemTest {
    /**
     * The rule's server answers both the banner ad requests and the Me tab's card layout.
     */
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void bannerAdsArriveAtTheIntervalAndTheCardShowsOne() {
        ChromeTabbedActivity launcher = AppStart.startApp();
        AppStart.dropStarted();
        // The card list is read only after these seven settle rounds, and the expected count of 2
        // is tied to them.
        for (int i = 0; i < 7; i++) AppStart.settle();
        assertEquals(2, UserViewControl.getList(ChromeTabbedActivity.HOME_BANNER_AD).size());

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        Fragment me = launcher.getSupportFragmentManager().findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        RecyclerView cards = me.getView().findViewById(R.id.recyclerview_card);
        List<BaseItem> items = ((NtpAdapter) cards.getAdapter()).getData();
        int banner = -1;
        // Keeps the index of the last banner card, or -1 if there is none, which the next assert
        // rejects.
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof AdBannerItem) banner = i;
        assertTrue("the banner card is there", banner >= 0);
        // Scrolling, then laying out and settling, gets the banner row bound and its picture
        // loaded before findViewByPosition and the drawable check.
        cards.scrollToPosition(banner);
        AppStart.layout(launcher);
        AppStart.settle();
        ImageView picture = cards.getLayoutManager().findViewByPosition(banner).findViewById(R.id.banner);
        assertNotNull("the ad's picture shows", picture.getDrawable());
    }
}
