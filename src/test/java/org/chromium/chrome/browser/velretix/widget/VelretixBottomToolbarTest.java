/*
 * Checks the launcher's bottom bar against tab configs from a StandInServer that each test starts
 * on its own edited copy of the data set. launch copies the data set into a TemporaryFolder and
 * replaces home.json's tabs array with the given entries. It then starts the server before the
 * app, so the config is there when the bar is built. Tests read the bar's mode flags and the
 * visibility of its views, and find config items by the BottomToolbarBean tag on each child. They
 * read the intents the app started from Robolectric's application shadow; tearDown closes the
 * screens and stops the server.
 */
package org.chromium.chrome.browser.velretix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.velretix.data.BottomToolbarBean;
import org.chromium.content_public.browser.LoadUrlParams;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.server.EditedDataSet;
import standin.server.StandInServer;

/**
 * The bottom bar inside the launcher: its home, web and tab-switcher modes, the items that the
 * server's tab config adds, the router links those items send, and the more menu.
 */
@RunWith(RobolectricTestRunner.class)
public class VelretixBottomToolbarTest {
    /** An entry of the server's tab config. */
    private static String item(String name, String url, int tabType, int openType) {
        // The JSON is built by plain concatenation, so name and url must hold no quotes or
        // backslashes. For example, item("Shop", url, 0, 1) gives
        // {"name":"Shop","url":...,"tab_type":0,"open_type":1}.
        return "{\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"tab_type\":" + tabType
                + ",\"open_type\":" + openType + "}";
    }

    /**
     * SHOP, DAPP, SETTINGS and INFO form the four-entry config; ROBOT is the only entry with
     * tab_type 1 and is used where that entry has to be dropped.
     */
    private static final String SHOP = item("Shop", "https://shop.example/", 0, 1);
    private static final String DAPP = item("Dapp", "https://dapp.example/", 0, 2);
    private static final String SETTINGS = item("Settings", "velretix://native/settings", 0, 5);
    private static final String INFO = item("Info", "https://info.example/", 0, 3);
    private static final String ROBOT = item("AI", "velretix://chatgpt-panel", 1, 3);

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /**
     * Stays null until a test starts a server, hence the null check in tearDown.
     */
    private StandInServer mServer;

    @After
    public void tearDown() {
        AppStart.closeAll();
        if (mServer != null) mServer.stop();
    }

    /**
     * Starts the stand-in server on its data set with these entries as the tab config (none: an
     * empty config), then the launcher, and returns its bottom bar once the items are in place.
     */
    private VelretixBottomToolbar launch(String... tabs) throws IOException {
        // Each call copies into a new folder from the rule, so edits reach neither the default
        // data set nor other tests.
        Path data = EditedDataSet.copyInto(mTmp.newFolder().toPath());
        // JsonObject.add replaces any tabs already there; with no entries the join gives "[]", an
        // empty config, and three entries give a three-element array.
        EditedDataSet.edit(data, "home.json",
                homeJson -> homeJson.add("tabs", JsonParser.parseString("[" + String.join(",", tabs) + "]")));
        // The server starts before the app, so the edited config is what the app is served from
        // its start.
        mServer = StandInServer.start(data);
        return AppStart.startApp().findViewById(R.id.bottomtoolbar);
    }

    /**
     * Robolectric removes and returns the oldest started intent not yet taken, or null when there
     * is none, so each call consumes one.
     */
    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown; the parents' visibility
     * is not checked.
     */
    private static boolean shown(View bar, int id) {
        return bar.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The config item view named name, or null. */
    private static View configItem(VelretixBottomToolbar bar, String name) {
        // Config items are told apart from fixed views by their BottomToolbarBean tag, and the
        // first whose name matches is returned; a dropped entry, such as the robot one, gives
        // null.
        ViewGroup row = bar.findViewById(R.id.broearnbottomtoolbar);
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag();
            if (tag instanceof BottomToolbarBean && name.equals(((BottomToolbarBean) tag).getName())) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Settling after the load lets the bar switch mode before the asserts run.
     */
    private static void loadInCurrentTab(String url) {
        VelretixBrowserApi.getChrome().getActivityTab().loadUrl(new LoadUrlParams(url));
        AppStart.settle();
    }

    // ---- jobs ----

    @Test
    public void launcherShowsHomeBar() throws Exception {
        VelretixBottomToolbar bar = launch();

        assertTrue(bar.isHomeTabMode());
        assertTrue(shown(bar, R.id.main_home));
        assertTrue(shown(bar, R.id.main_tabs));
        assertTrue(shown(bar, R.id.cl_tab_more));
        assertFalse(shown(bar, R.id.web_back));
        assertFalse(bar.isInTabsMode());
    }

    @Test
    public void webPageSwitchesBarToWebMode() throws Exception {
        VelretixBottomToolbar bar = launch();

        // A plain web URL in the current tab is enough to move the bar into web mode.
        loadInCurrentTab("https://example.org/");

        assertFalse(bar.isHomeTabMode());
        assertTrue(VelretixBrowserApi.getVelretixBrowserApi().isWebMode());
        assertTrue(shown(bar, R.id.web_back));
        assertTrue(shown(bar, R.id.web_forward));
        assertTrue(shown(bar, R.id.browser_forward));
        assertFalse(shown(bar, R.id.main_home));
        assertFalse(shown(bar, R.id.main_wallet));
        assertFalse(shown(bar, R.id.main_robot));
    }

    @Test
    public void menuHomeEntryReturnsFromWebToHomeBar() throws Exception {
        VelretixBottomToolbar bar = launch();
        loadInCurrentTab("https://example.org/");

        AppStart.tap(bar.findViewById(R.id.cl_tab_more));
        clickMenuEntry(HomeTabMenuManager.MENU_HOME);

        assertTrue(bar.isHomeTabMode());
        assertTrue(shown(bar, R.id.main_home));
        assertFalse(shown(bar, R.id.web_back));
        VelretixNtpView ntp = VelretixNtpUtils.getInstance().getVelretixNtpView();
        assertTrue(ntp.isShown());
        // assertSame checks identity: the home page is shown in the active tab itself, not in a
        // new one.
        assertSame(VelretixBrowserApi.getChrome().getActivityTab(), ntp.getTab());
    }

    @Test
    public void menuWalletEntryOpensWalletOnWalletTab() throws Exception {
        VelretixBottomToolbar bar = launch();
        // The wallet tab is taken before the tap, so the asserts check that the wallet screen
        // reuses this same tab and loads the wallet page into it.
        Tab walletTab = VelretixBrowserApi.getVelretixBrowserApi().getWalletTab();

        AppStart.tap(bar.findViewById(R.id.cl_tab_more));
        clickMenuEntry(HomeTabMenuManager.MENU_WALLET);

        WalletActivity wallet = AppStart.showStarted(WalletActivity.class);
        assertSame(walletTab, wallet.getActivityTab());
        assertEquals("velretix://wallet/", walletTab.getUrl().getSpec());
    }

    @Test
    public void tabsButtonOpensTabSwitcherBar() throws Exception {
        VelretixBottomToolbar bar = launch();

        AppStart.tap(bar.findViewById(R.id.main_tabs));

        assertTrue(bar.isInTabsMode());
        // The tap sets ChromeTabbedActivity's static flag as well as the bar's own tab-switcher
        // mode.
        assertTrue(ChromeTabbedActivity.mIsIntoTabs);
        assertTrue(shown(bar, R.id.ll_bottom_tabs_back));
        assertTrue(shown(bar, R.id.ll_bottom_tabs_del));
        assertFalse(shown(bar, R.id.main_home));
        assertFalse(shown(bar, R.id.main_tabs));
        assertFalse(shown(bar, R.id.cl_tab_more));
    }

    @Test
    public void moreButtonOpensMenuAndHistoryEntryOpensHistory() throws Exception {
        VelretixBottomToolbar bar = launch();

        AppStart.tap(bar.findViewById(R.id.cl_tab_more));
        assertNotNull(VelretixBrowserApi.getChrome().getSupportFragmentManager()
                .findFragmentByTag("HomeTabMenuDialog"));

        clickMenuEntry(HomeTabMenuManager.MENU_HISTORY);

        Intent started = nextStartedActivity();
        assertEquals(VelretixHistoryAndBookMarkActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, and 1 is the value the history entry
        // sends.
        assertEquals(1, started.getIntExtra("ViewType", -1));
    }

    @Test
    public void webPageItemOfConfigOpensItsPageInNewTab() throws Exception {
        VelretixBottomToolbar bar = launch(SHOP, DAPP, SETTINGS, INFO);

        AppStart.tap(configItem(bar, "Shop"));

        Intent started = nextStartedActivity();
        assertEquals(ChromeTabbedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://shop.example/", started.getDataString());
        // The false default makes a missing create_new_tab extra fail, and the URL travels as the
        // intent's data.
        assertTrue(started.getBooleanExtra("create_new_tab", false));
    }

    // ---- rules ----

    /** open_type 2 opens a dapp in the popup app, 5 follows the url as a router link, 3 only reports. */
    @Test
    public void eachOpenTypeSendsItsOwnLink() throws Exception {
        VelretixBottomToolbar bar = launch(SHOP, DAPP, SETTINGS, INFO);

        AppStart.tap(configItem(bar, "Dapp"));
        Intent dapp = nextStartedActivity();
        assertEquals(CommonPopupAppActivity.class.getName(), dapp.getComponent().getClassName());
        assertEquals("https://dapp.example/", dapp.getDataString());
        AppStart.dropStarted();

        AppStart.tap(configItem(bar, "Settings"));
        assertEquals(SystemSettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        AppStart.dropStarted();

        AppStart.tap(configItem(bar, "Info"));
        // INFO starts nothing, so the queue is empty and null comes back.
        assertNull(nextStartedActivity());
    }

    /** Four items take the earn, robot, file and more slots in order; home and tabs stay. */
    @Test
    public void configItemsReplaceFixedSlotsInOrder() throws Exception {
        VelretixBottomToolbar bar = launch(SHOP, DAPP, SETTINGS, INFO);

        ViewGroup row = bar.findViewById(R.id.broearnbottomtoolbar);
        // Home stays at index 0 and the four items fill indexes 1 to 4 in config order: Shop at 1,
        // Info at 4.
        assertEquals(R.id.main_home, row.getChildAt(0).getId());
        assertEquals("Shop", ((BottomToolbarBean) row.getChildAt(1).getTag()).getName());
        assertEquals("Info", ((BottomToolbarBean) row.getChildAt(4).getTag()).getName());
        for (String name : new String[] {"Shop", "Dapp", "Settings", "Info"}) {
            assertEquals(View.VISIBLE, configItem(bar, name).getVisibility());
        }
        assertFalse(shown(bar, R.id.main_wallet));
        assertFalse(shown(bar, R.id.main_robot));
        assertFalse(shown(bar, R.id.main_file));
        assertFalse(shown(bar, R.id.cl_tab_more));
        assertTrue(shown(bar, R.id.main_home));
        assertTrue(shown(bar, R.id.main_tabs));
    }

    /** The robot entry (tab_type 1) gets no item; with two items left, file and more stay hidden. */
    @Test
    public void robotEntryIsDroppedAndTwoItemsHideFileAndMore() throws Exception {
        // Three entries meet the three-entry minimum even though the robot one is then dropped,
        // leaving two items.
        VelretixBottomToolbar bar = launch(SHOP, ROBOT, DAPP);

        assertNull(configItem(bar, "AI"));
        assertEquals(View.VISIBLE, configItem(bar, "Shop").getVisibility());
        assertEquals(View.VISIBLE, configItem(bar, "Dapp").getVisibility());
        assertFalse(shown(bar, R.id.main_wallet));
        assertFalse(shown(bar, R.id.main_robot));
        assertFalse(shown(bar, R.id.cl_tab_more));
    }

    /** A config of fewer than three entries is ignored: the fixed bar stays. */
    @Test
    public void shortConfigKeepsFixedBar() throws Exception {
        // Two entries fall below the minimum of three, so no item is built and wallet, robot and
        // more stay.
        VelretixBottomToolbar bar = launch(SHOP, DAPP);

        assertNull(configItem(bar, "Shop"));
        assertTrue(shown(bar, R.id.main_wallet));
        assertTrue(shown(bar, R.id.main_robot));
        assertTrue(shown(bar, R.id.cl_tab_more));
    }

    /** Config items are hidden on a web page and come back with the home bar. */
    @Test
    public void configItemsFollowTheMode() throws Exception {
        VelretixBottomToolbar bar = launch(SHOP, DAPP, SETTINGS);

        // The mode is switched directly, without loading a page, so only the items' reaction to
        // the mode is tested.
        VelretixBrowserApi.getVelretixBrowserApi().showBottomBarStatus(VelretixBrowserApi.WEB);
        assertEquals(View.GONE, configItem(bar, "Shop").getVisibility());

        VelretixBrowserApi.getVelretixBrowserApi().showBottomBarStatus(VelretixBrowserApi.HOME);
        assertEquals(View.VISIBLE, configItem(bar, "Shop").getVisibility());
        // Back on home the config layout returns, not the fixed one, so more stays hidden.
        assertFalse(shown(bar, R.id.cl_tab_more));
    }

    /** A task status of null (the server has none) is no crash: the start goes on. */
    @Test
    public void nullTaskStatusDoesNotCrashStart() throws Exception {
        Path data = EditedDataSet.copyInto(mTmp.newFolder().toPath());
        // fission_status gets an explicit JSON null rather than a missing key.
        EditedDataSet.edit(data, "guide.json", guide -> guide.add("fission_status", JsonNull.INSTANCE));
        mServer = StandInServer.start(data);
        // What a device's main thread does with an uncaught error: the app is killed.
        List<Throwable> crashes = new ArrayList<>();
        // Under Robolectric the test thread is the main thread, so errors that reach its uncaught
        // handler are collected instead of ending the run; the finally puts the old handler back
        // even if the start throws.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AppStart.startApp();
            AppStart.settle();
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }

        // Comparing with an empty list shows any collected errors in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Taps the open menu's entry at position (the top grid is 0 to 4, the bottom grid 5 on). */
    private static void clickMenuEntry(int position) {
        BottomSheetMoreDialog dialog = (BottomSheetMoreDialog) VelretixBrowserApi.getChrome()
                .getSupportFragmentManager().findFragmentByTag("HomeTabMenuDialog");
        RecyclerView list = dialog.getView().findViewById(position < 5 ? R.id.rv_top : R.id.rv_bottom);
        // Measuring at 1080 px wide with free height, then laying out, binds the rows so the
        // wanted holder exists to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Example: position 7 is not below 5, so rv_bottom is used and its row 2 is tapped.
        AppStart.tap(list.findViewHolderForAdapterPosition(position < 5 ? position : position - 5).itemView);
    }
}
