/*
 * Drives the launcher's Earn home tab against the server rule and checks four things. Claiming
 * today's sign-in raises the balance from 0 to 10 and turns day 0 from a claim item into a normal
 * one. The daily-task page lists three tasks. After a relaunch, no day can be claimed again. A
 * finished default-browser task goes from done to claim to received while the balance reaches 30.
 * Each test begins from setUp's launched app with a wallet signed in. The helpers find rows by the
 * class of their item in the adapter data, and they read the balance by calling the backend
 * directly and settling before using the reply.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnDailyTaskItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnDailyTaskSubItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnHeadItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnSignClaimItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnSignNormalItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/**
 * The Earn tab of the launcher's home tabs: the daily sign-in that adds the day's points, and the
 * daily tasks, which the task page lists and which pay once done and claimed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class EarnFragmentTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    /**
     * signInIsOncePerDay replaces this after its relaunch, so openEarnTab and the string lookups
     * must read the field and not a copy taken in setUp.
     */
    private ChromeTabbedActivity mLauncher;

    @Before
    public void setUp() {
        // The launch comes first and the wallet sign-in after it, so every test starts on a
        // running launcher with a wallet signed in.
        mLauncher = AppStart.startApp();
        AppStart.signInWallet();
    }

    @After
    public void tearDown() {
        // Closes everything the test started, so the next setUp launches again.
        AppStart.closeAll();
    }

    /**
     * Settling lets the fragment switch and its loads run before the fragment is looked up by the
     * same tag constant. If the tab switch failed, the presence and visibility asserts fail here
     * instead of as a null row later.
     */
    private RecyclerView openEarnTab() {
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_EARN);
        AppStart.settle();
        EarnFragment earn = (EarnFragment) mLauncher.getSupportFragmentManager()
                .findFragmentByTag(VelretixFragmentConstants.FRAGMENT_EARN);
        assertNotNull(earn);
        assertTrue(earn.isVisible());
        return earn.getView().findViewById(R.id.recycler_earn);
    }

    /**
     * Returns the first item of type cls, or -1 if there is none; callers pass the result straight
     * to row().
     */
    private static <T extends BaseItem> int indexOf(RecyclerView list, Class<T> cls) {
        List<BaseItem> items = ((BaseBroearnAdapter) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (cls.isInstance(items.get(i))) return i;
        }
        return -1;
    }

    private static View row(RecyclerView list, int position) {
        View v = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not laid out", v);
        return v;
    }

    /** The points the account holds, as the stand-in's balance answer reports them. */
    private static int points() {
        // A one-element array lets the callback lambda store the reply, and the settle below runs
        // the request before the reply is read.
        final String[] json = new String[1];
        VelretixBackendServiceNewbieTask.SendEarnBalanceTask((code, message) -> json[0] = message);
        AppStart.settle();
        try {
            // The reply is a JSON array; the balance is the "coin" field of its first object.
            return new JSONArray(json[0]).getJSONObject(0).getInt("coin");
        } catch (Exception e) {
            // Any parse failure, including a null reply when no answer came, becomes an
            // AssertionError that carries the raw reply.
            throw new AssertionError(json[0], e);
        }
    }

    /**
     * The sign-in days are a nested list inside the Earn head item's row.
     */
    private static RecyclerView signList(RecyclerView earnList) {
        return row(earnList, indexOf(earnList, EarnHeadItem.class)).findViewById(R.id.recycler_sign);
    }

    /** Makes the browser the device's default for web links, as the system settings would. */
    private static void makeDefaultBrowser() {
        // Registers, in Robolectric's shadow package manager, an entry for a VIEW intent with the
        // DEFAULT and BROWSABLE categories on an http URI. The entry points at this app's
        // ChromeTabbedActivity, so code that resolves such an intent finds this app.
        // doneTaskIsClaimedOnceAndPays calls it before opening the tab, and the task row already
        // reads done on first open.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.parse("http://"), null);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.activityInfo.name = ChromeTabbedActivity.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The daily-task rows on the Earn tab's daily card, by title. */
    private static View dailyRow(RecyclerView earnList, String title) {
        // Compares only the laid-out children of the daily card's list, by exact title. It returns
        // null when no child matches, so a missing title shows up as a NullPointerException in the
        // caller.
        RecyclerView daily = row(earnList, indexOf(earnList, EarnDailyTaskItem.class)).findViewById(R.id.recycler_daily);
        for (int i = 0; i < daily.getChildCount(); i++) {
            View r = daily.getChildAt(i);
            if (title.equals(((TextView) r.findViewById(R.id.tv_title)).getText().toString())) return r;
        }
        return null;
    }

    // ---- jobs ----

    /** Claiming today's sign-in adds the day's points (10 on day one) and marks the day signed. */
    @Test
    public void signInAddsTheDaysPoints() {
        RecyclerView earnList = openEarnTab();
        RecyclerView sign = signList(earnList);
        List<BaseItem> days = ((BaseBroearnAdapter) sign.getAdapter()).getData();
        // Day 0 must be claimable and the balance 0 before the tap, so the later 10 can only come
        // from this claim.
        assertTrue(days.get(0) instanceof EarnSignClaimItem);
        assertEquals(0, points());

        AppStart.tap(row(sign, 0).findViewById(R.id.tv_claim));

        assertEquals(10, points());
        // The sign list is read again through the head row instead of reusing the data read before
        // the claim.
        days = ((BaseBroearnAdapter) signList(earnList).getAdapter()).getData();
        assertTrue(days.get(0) instanceof EarnSignNormalItem);
        // The head row's coin list shows the balance as text, and "10" must match the backend
        // balance checked above.
        TextView coins = row(earnList, indexOf(earnList, EarnHeadItem.class)).findViewById(R.id.recycler_coin)
                .findViewById(R.id.tv_exchange_num);
        assertEquals("10", coins.getText().toString());
    }

    /** The task page lists the day's tasks with what each pays. */
    @Test
    public void dailyTaskPageListsTheDaysTasks() {
        RecyclerView earnList = openEarnTab();

        // The "more" link on the daily card starts DailyTaskActivity; showStarted returns the
        // activity that tap started.
        AppStart.tap(row(earnList, indexOf(earnList, EarnDailyTaskItem.class)).findViewById(R.id.tv_activity_more));
        DailyTaskActivity page = AppStart.showStarted(DailyTaskActivity.class);

        assertNotNull(page);
        RecyclerView tasks = page.findViewById(R.id.recycler_daily);
        // The count comes from the adapter, but the titles come from the laid-out children, so the
        // three checks below pass only when all three rows are laid out.
        assertEquals(3, tasks.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tasks.getChildCount(); i++) {
            titles.add(((TextView) tasks.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("Make it your default browser"));
        assertTrue(titles.toString(), titles.contains("Share your earnings"));
        assertTrue(titles.toString(), titles.contains("Read the news"));
        // With setUp's wallet signed in, the page's wallet info block must be showing.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_wallet_info).getVisibility());
    }

    // ---- rules ----

    /** Today is signed once: after the claim no day of the list can be claimed, also after a reload. */
    @Test
    public void signInIsOncePerDay() {
        RecyclerView earnList = openEarnTab();
        AppStart.tap(row(signList(earnList), 0).findViewById(R.id.tv_claim));
        assertEquals(10, points());

        // Relaunch: the manager's cached home fragments are cleared and its last fragment reset,
        // so the new launcher builds its Earn tab fresh. The balance and sign state live on the
        // server, which the rule keeps up for the whole test.
        AppStart.closeAll();
        VelretixFragmentManager.get().getHomeFragments().clear();
        VelretixFragmentManager.get().resetLastFragment();
        mLauncher = AppStart.startLauncher();
        earnList = openEarnTab();

        // Every day item must be non-claimable, and the balance must still be 10, so the reload
        // offered no second claim.
        for (BaseItem day : ((BaseBroearnAdapter) signList(earnList).getAdapter()).getData()) {
            assertFalse(day instanceof EarnSignClaimItem);
        }
        assertEquals(10, points());
    }

    /**
     * A task is claimable once done (here: the browser made the default one), and claiming it pays
     * its points and leaves it received.
     */
    @Test
    public void doneTaskIsClaimedOnceAndPays() {
        // Registered before the tab opens, so the task is already done when its row is first
        // bound.
        makeDefaultBrowser();
        RecyclerView earnList = openEarnTab();
        View task = dailyRow(earnList, "Make it your default browser");
        assertEquals(mLauncher.getString(R.string.daily_task_go_done),
                ((TextView) task.findViewById(R.id.tv_go)).getText().toString());

        // The first tap turns done into claim without paying, so the balance is still 0 after it.
        AppStart.tap(task.findViewById(R.id.tv_go));

        // The row is looked up again after each tap instead of reusing the earlier view.
        task = dailyRow(earnList, "Make it your default browser");
        TextView go = task.findViewById(R.id.tv_go);
        assertEquals(mLauncher.getString(R.string.daily_task_claim), go.getText().toString());
        assertEquals(0, points());

        AppStart.tap(go);

        // After the claim the button reads received and is disabled, and the balance went from 0
        // to 30.
        go = dailyRow(earnList, "Make it your default browser").findViewById(R.id.tv_go);
        assertEquals(mLauncher.getString(R.string.daily_task_received), go.getText().toString());
        assertFalse(go.isEnabled());
        assertEquals(30, points());
    }
}
