package org.chromium.broearn_browser.chrome.browser.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServerRule;

/**
 * The search page the location bar shows while the URL bar has focus: the hot lists from the
 * server and the recent sites, then the suggestions for what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class VelretixSearchLayoutTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    private ChromeTabbedActivity mLauncher;

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    /** The app as started, after a visit to {@code url} from a link. */
    private void startAfterVisit(String url) {
        mLauncher = AppStart.startApp();
        AppStart.dropStarted();
        VelretixRouter.routerCenter(url);
        AppStart.settle();
    }

    /**
     * The search link focuses the URL bar: the page shows the server's trends and the site visited,
     * and on the next focus a site visited since.
     */
    @Test
    public void searchLinkFocusesTheBarAndShowsHotAndRecentLists() {
        startAfterVisit("https://news.example/story");

        VelretixRouter.routerCenter("velretix://searchList");
        AppStart.settleUntil(10, () -> mLauncher.findViewById(R.id.hot_list) != null);
        AppStart.layout(mLauncher);

        assertTrue(mLauncher.getToolbarManager().getLocationBarForTesting().getOmniboxStub().isUrlBarFocused());
        assertTrue(mLauncher.findViewById(R.id.hot_tab_layout).isShown());
        assertNotNull(AppStart.rowWithText(mLauncher.findViewById(R.id.hot_list), "solar eclipse"));
        assertNotNull(AppStart.rowWithText(mLauncher.findViewById(R.id.recent_views_list), "https://news.example/story"));

        VelretixRouter.routerCenter("https://shop.example/deal");
        AppStart.settle();
        VelretixRouter.routerCenter("velretix://searchList");
        AppStart.settle();
        AppStart.layout(mLauncher);
        assertNotNull(AppStart.rowWithText(mLauncher.findViewById(R.id.recent_views_list), "https://shop.example/deal"));
    }

    /**
     * Typed into the focused URL bar, a query lists itself and the past searches it starts; the
     * one chosen is loaded in the current tab and the page closes with the bar's focus.
     */
    @Test
    public void typedQueryShowsItsSuggestionsAndTheChosenOneLoadsInTheTab() {
        startAfterVisit("https://www.google.com/search?q=weather%20radar");
        EditText urlBar = mLauncher.findViewById(R.id.url_bar);

        urlBar.requestFocus(); // as a tap on it
        urlBar.setText("weather");
        AppStart.settle();
        AppStart.layout(mLauncher);
        ViewGroup suggestions = mLauncher.findViewById(R.id.search_list);
        assertTrue(suggestions.isShown());
        assertNotNull(AppStart.rowWithText(suggestions, "weather radar"));
        View chosen = AppStart.rowWithText(suggestions, "weather");

        AppStart.tap(chosen.findViewById(R.id.search_text));
        assertEquals("https://www.google.com/search?q=weather", mLauncher.getActivityTab().getUrl().getSpec());
        assertFalse(mLauncher.getToolbarManager().getLocationBarForTesting().getOmniboxStub().isUrlBarFocused());
        assertNull(mLauncher.findViewById(R.id.search_list));
    }
}
