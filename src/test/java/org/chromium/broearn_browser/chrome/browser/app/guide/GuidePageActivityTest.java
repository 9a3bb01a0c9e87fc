package org.chromium.broearn_browser.chrome.browser.app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideRewardFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideTaskFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import standin.server.StandInServerRule;

/**
 * The first-run guide: the launcher's first start opens it, it shows the pages the server lists
 * for a new user and ends on the sign-in page; once left there it does not come back.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();


    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    private GuidePageActivity firstStart() {
        AppStart.startApp();
        GuidePageActivity guide = AppStart.showStarted(GuidePageActivity.class);
        assertNotNull("the first start opens no guide", guide);
        // The welcome line is typed out on a timer before the pages come.
        ViewPager2 pages = guide.findViewById(R.id.viewpager2);
        AppStart.settleUntil(60, () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        AppStart.settle();
        return guide;
    }

    /** The first start runs the guide's pages, one per Next, up to the sign-in page. */
    @Test
    public void firstStartRunsTheGuidePages() {
        GuidePageActivity guide = firstStart();
        ViewPager2 pages = guide.findViewById(R.id.viewpager2);
        int count = pages.getAdapter().getItemCount();
        assertTrue("pages: " + count, count >= 4);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(count - 1, ((LinearLayout) guide.findViewById(R.id.radioLl)).getChildCount());

        for (int i = 1; i < count; i++) {
            AppStart.tap(guide.findViewById(R.id.next));
            assertEquals(i, pages.getCurrentItem());
        }
        assertEquals(guide.getString(R.string.guide4_login_tip),
                ((android.widget.TextView) guide.findViewById(R.id.guide_tip)).getText().toString());
    }

    /** The gift page, asked before any sign-in, gives a new user the gift and lets them on to the next page. */
    @Test
    public void newUserPassesTheGiftPage() {
        GuidePageActivity guide = firstStart();
        ViewPager2 pages = guide.findViewById(R.id.viewpager2);
        View gift = null;
        for (int i = 1; gift == null && i < pages.getAdapter().getItemCount(); i++) {
            AppStart.tap(guide.findViewById(R.id.next));
            gift = guide.getSupportFragmentManager().findFragmentByTag("f" + pages.getCurrentItem())
                    .requireView().findViewById(R.id.llc_container_1);
        }
        assertNotNull("no gift page", gift);
        int giftPage = pages.getCurrentItem();

        assertEquals(View.GONE, guide.findViewById(R.id.tryAgain).getVisibility());
        assertNotNull(AppStart.rowWithText((ViewGroup) gift, "x 5"));
        AppStart.tap(guide.findViewById(R.id.next));
        assertEquals(giftPage + 1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, pages.getVisibility());
    }

    /** Leaving the sign-in page without an account ends the guide; the next start shows none. */
    @Test
    public void guideIsShownUntilItsLastPageIsLeft() {
        GuidePageActivity guide = firstStart();
        ViewPager2 pages = guide.findViewById(R.id.viewpager2);
        pages.setCurrentItem(pages.getAdapter().getItemCount() - 1, false);
        AppStart.settle();

        AppStart.tap(guide.findViewById(R.id.noAccount));

        assertTrue(guide.isFinishing());
        AppStart.closeAll();
        AppStart.startLauncher();
        assertNull(AppStart.showStarted(GuidePageActivity.class));
    }

    /**
     * Brings the guide's {@code type} page to the front, then leaves the app and comes back while
     * that page's first request is still out, as a user may right after the page shows.
     */
    private static Fragment showPageThenLeaveAndReturn(GuidePageActivity guide, Class<? extends Fragment> type) {
        ViewPager2 pages = guide.findViewById(R.id.viewpager2);
        for (int i = 0; i < pages.getAdapter().getItemCount(); i++) {
            Fragment page = guide.getSupportFragmentManager().findFragmentByTag("f" + i);
            if (!type.isInstance(page)) continue;
            pages.setCurrentItem(i, false);
            for (int task = 0; task < 500 && !page.isResumed(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(page.isResumed());
            AppStart.controllerOf(guide).pause().resume();
            AppStart.settle();
            return page;
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** Leaving and coming back while the gift box opens: the gift shows once, and no error page. */
    @Test
    public void giftShowsOnceWhenTheAppIsLeftWhileTheBoxOpens() {
        GuidePageActivity guide = firstStart();
        Fragment gift = showPageThenLeaveAndReturn(guide, GuideRewardFragment.class);

        assertEquals(View.GONE, guide.findViewById(R.id.tryAgain).getVisibility());
        ViewGroup row = gift.requireView().findViewById(R.id.llc_container_1);
        assertEquals(1, row.getChildCount());
        assertNotNull(AppStart.rowWithText(row, "x 5"));
    }

    /** Leaving and coming back while the daily tasks load: each task is listed once. */
    @Test
    public void dailyTasksListedOnceWhenTheAppIsLeftWhileTheyLoad() {
        GuidePageActivity guide = firstStart();
        Fragment tasks = showPageThenLeaveAndReturn(guide, GuideTaskFragment.class);

        RecyclerView list = tasks.requireView().findViewById(R.id.rv_daily_task);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(adapter.getItemCount() > 0);
        Set<String> tokens = new HashSet<>();
        for (Object task : adapter.getData()) {
            tokens.add(((EarnBean.SubTaskDTO.DailyTaskDTO) task).getToken());
        }
        assertEquals(adapter.getItemCount(), tokens.size());
    }
}
