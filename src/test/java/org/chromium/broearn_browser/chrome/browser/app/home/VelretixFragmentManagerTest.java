package org.chromium.broearn_browser.chrome.browser.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The home tabs (Me, Earn, Files) in the launcher's fragment container. */
@RunWith(RobolectricTestRunner.class)
public class VelretixFragmentManagerTest {
    private StandInServer mServer;
    private ChromeTabbedActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mActivity = AppStart.startApp();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
        mServer.stop();
    }

    private Fragment shownTab(String tag) {
        return mActivity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean containerShown() {
        return mActivity.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE;
    }

    // ---- jobs ----

    /** The bottom bar's Files entry shows the files tab in the home container. */
    @Test
    public void filesEntryOfBottomBarShowsFilesTab() {
        VelretixBottomToolbar bar = mActivity.findViewById(R.id.bottomtoolbar);

        bar.changeToFileFragment();
        AppStart.settle();

        assertTrue(containerShown());
        Fragment files = shownTab(VelretixFragmentConstants.FRAGMENT_FILE);
        assertTrue(files instanceof HomeFileFragment);
        assertTrue(files.isVisible());
    }

    /** Each tab key shows its own fragment and hides the one shown before. */
    @Test
    public void eachTabKeyShowsItsFragmentAndHidesTheOthers() {
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        Fragment me = shownTab(VelretixFragmentConstants.FRAGMENT_ME);
        assertTrue(me instanceof MeFragment);
        assertTrue(me.isVisible());

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_EARN);
        AppStart.settle();
        Fragment earn = shownTab(VelretixFragmentConstants.FRAGMENT_EARN);
        assertTrue(earn instanceof EarnFragment);
        assertTrue(earn.isVisible());
        assertTrue(me.isHidden());
    }

    // ---- rules ----

    /** A tab shown again is the same fragment; hiding the content hides the container. */
    @Test
    public void tabsAreKeptAndContentCanBeHidden() {
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        Fragment me = shownTab(VelretixFragmentConstants.FRAGMENT_ME);
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_FILE);
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();

        assertSame(me, shownTab(VelretixFragmentConstants.FRAGMENT_ME));
        assertFalse(me.isHidden());
        assertEquals(me, VelretixFragmentManager.get().getLastFragment());

        VelretixFragmentManager.get().hideHomeFragmentContent();
        AppStart.settle();
        assertFalse(containerShown());
        assertFalse(VelretixFragmentManager.get().isHomeFragmentContentShow());
        assertNull(VelretixFragmentManager.get().createFragment("NoSuchTab", null));
    }
}
