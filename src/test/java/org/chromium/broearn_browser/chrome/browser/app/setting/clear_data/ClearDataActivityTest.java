/*
 * Drives the clear-browsing-data screen and checks the effect on the history kept by
 * BrowsingHistoryBridge. Before each test the bridge's static visit list is emptied through
 * reflection and refilled with one visit three days old and one recorded now, so a 24-hour range
 * reaches only the recent one. Each test opens the screen from the settings list, sets the boxes,
 * confirms, idles the main looper so the clearing runs, and then reads the visit list back as
 * URLs.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.url.GURL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Clearing browsing data removes the kinds of data ticked, for the time range chosen. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataActivityTest {
    /**
     * Recorded as visited now, inside a 24-hour range.
     */
    private static final String RECENT = "https://news.example/today";
    /**
     * Given a visit time three days back, outside a 24-hour range.
     */
    private static final String OLD = "https://news.example/last-week";

    /** History as the browser kept it: one page seen now, one three days ago. */
    @Before
    @SuppressWarnings("unchecked")
    public void setUpHistory() throws Exception {
        // The static visit list is private, so it is reached through reflection. It is cleared
        // first so visits left by earlier tests do not remain.
        Field field = BrowsingHistoryBridge.class.getDeclaredField("sVisits");
        field.setAccessible(true);
        List<BrowsingHistoryBridge.Visit> visits = (List<BrowsingHistoryBridge.Visit>) field.get(null);
        visits.clear();
        // The Visit constructor is not public either. It is called directly so the old visit can
        // carry a chosen timestamp, which the recordVisit call used below does not take.
        Constructor<BrowsingHistoryBridge.Visit> visit = BrowsingHistoryBridge.Visit.class
                .getDeclaredConstructor(GURL.class, String.class, long.class);
        visit.setAccessible(true);
        visits.add(visit.newInstance(new GURL(OLD), "Last week",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)));
        // Added after the old visit, so the list order is old then recent, as the assertions
        // expect.
        BrowsingHistoryBridge.recordVisit(new GURL(RECENT), "Today");
    }

    @After
    public void closeApp() {
        AppStart.closeAll();
    }

    /** The clear-data screen, from its row of the settings list. */
    private static ClearDataActivity openClearData() throws Exception {
        Activity settings = AppStart.launch("velretix://native/settings");
        return AppStart.openBy(settings.findViewById(R.id.rl_clear_explore_data), ClearDataActivity.class);
    }

    private static List<String> history() {
        List<String> urls = new ArrayList<>();
        // Returns the URL specs in the bridge's order, which the tests compare as exact lists.
        for (BrowsingHistoryBridge.Visit v : BrowsingHistoryBridge.getVisits()) urls.add(v.url.getSpec());
        return urls;
    }

    @Test
    public void clearsTickedHistoryOfTheChosenRangeAndKeepsTheChoice() throws Exception {
        Activity settings = AppStart.launch("velretix://native/settings");
        ClearDataActivity screen =
                AppStart.openBy(settings.findViewById(R.id.rl_clear_explore_data), ClearDataActivity.class);

        screen.findViewById(R.id.ll_time_scope).performClick();
        // The time-range row starts the picker for a result. The test runs the picker itself and
        // passes its result back by hand.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseTimeScopeActivity.class.getName(), picker.getComponent().getClassName());
        ActivityController<ChooseTimeScopeActivity> pickerController =
                Robolectric.buildActivity(ChooseTimeScopeActivity.class, picker).setup();
        androidx.recyclerview.widget.RecyclerView periods =
                pickerController.get().findViewById(R.id.rv_time_pick_list);
        periods.measure(0, 0);
        periods.layout(0, 0, 1000, 2000);
        // Position 1 of the picker list is expected to be the 24-hour period, as the label check
        // after the result confirms.
        periods.findViewHolderForAdapterPosition(1).itemView.performClick();
        pickerController.get().finish();
        // Hands the picker's own result code and intent back to the clear-data screen, as if the
        // picker had returned.
        shadowOf(screen).receiveResult(picker, shadowOf(pickerController.get()).getResultCode(),
                shadowOf(pickerController.get()).getResultIntent());
        assertEquals(screen.getString(R.string.clear_browsing_data_tab_period_24_hours),
                ((TextView) screen.findViewById(R.id.tv_time_range)).getText().toString());

        ((CheckBox) screen.findViewById(R.id.cb_clear_history)).setChecked(true);
        screen.findViewById(R.id.btn_browser_clear_data).performClick();
        // Clearing asks for confirmation first, and the sure button on the newest dialog carries
        // it out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        // Runs the queued clearing work on the main looper before history is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the visit from now is gone. The three-day-old visit lies outside 24 hours.
        assertEquals(List.of(OLD), history());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AppStart.close(screen);

        // Reopened from the same settings list, the screen must show the ticked history box, the
        // unticked cookies box and the chosen range again.
        ClearDataActivity reopened =
                AppStart.openBy(settings.findViewById(R.id.rl_clear_explore_data), ClearDataActivity.class);
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_clear_history)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.cb_clear_cookies)).isChecked());
        assertEquals(reopened.getString(R.string.clear_browsing_data_tab_period_24_hours),
                ((TextView) reopened.findViewById(R.id.tv_time_range)).getText().toString());
    }

    @Test
    public void historyIsKeptWhenItIsNotTicked() throws Exception {
        ClearDataActivity screen = openClearData();
        ((CheckBox) screen.findViewById(R.id.cb_clear_history)).setChecked(false);
        ((CheckBox) screen.findViewById(R.id.cb_clear_cache)).setChecked(true);
        screen.findViewById(R.id.btn_browser_clear_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With history unticked both visits remain, in their original order.
        assertEquals(List.of(OLD, RECENT), history());
    }

    @Test
    public void nothingTickedAsksForAChoiceAndClearsNothing() throws Exception {
        ClearDataActivity screen = openClearData();
        // Unticks every box the screen offers, so no kind of data is chosen.
        for (int id : new int[] {R.id.cb_clear_history, R.id.cb_clear_cookies, R.id.cb_clear_cache,
                R.id.cb_clear_passwords, R.id.cb_clear_auto_fill, R.id.cb_clear_site_settings,
                R.id.cb_clear_ai_data}) {
            ((CheckBox) screen.findViewById(id)).setChecked(false);
        }
        screen.findViewById(R.id.btn_browser_clear_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A null latest dialog means no dialog was shown at all during this test, not merely that
        // one was closed.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
        assertEquals(List.of(OLD, RECENT), history());
    }
}
