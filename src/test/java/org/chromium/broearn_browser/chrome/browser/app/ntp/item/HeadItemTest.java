package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.ScanCodeActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.StandInServerRule;

/**
 * The home page's site grid: the ad server's grid ads, fetched on the first start, lead the grid
 * when it is next built, and a tap on an ad or a site opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadItemTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void gridAdsLeadTheSitesAndEachTileOpensItsPage() {
        AppStart.startApp();
        AppStart.settle();
        AppStart.closeAll();
        ChromeTabbedActivity launcher = AppStart.startLauncher();
        AppStart.dropStarted();
        AppStart.settle();
        AppStart.layout(launcher);
        RecyclerView grid = VelretixNtpUtils.getInstance().getVelretixNtpView().findViewById(R.id.rv_home_page_recommend);

        assertEquals("Swap", name(grid, 0));
        assertEquals("Stake", name(grid, 3));
        assertEquals("Wikipedia", name(grid, 4));

        tap(grid, 0);
        assertEquals("https://swap.stand-in.test/?from=grid", launcher.getActivityTab().getUrl().getSpec());
        tap(grid, 4);
        assertEquals("https://www.wikipedia.org/", launcher.getActivityTab().getUrl().getSpec());
    }

    /**
     * The header's scan button opens the scanner; a photo picked there as a file link (as a file
     * manager answers, with no media entry) is reported as holding no code, and the scanner stays.
     */
    @Test
    public void scannerSaysNoCodeForAPhotoPickedAsAFileLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ChromeTabbedActivity launcher = AppStart.startApp();
        AppStart.dropStarted();
        AppStart.layout(launcher);
        View scan = VelretixNtpUtils.getInstance().getVelretixNtpView().findViewById(R.id.iv_velretix_scan);
        ScanCodeActivity scanner = AppStart.openBy(scan, ScanCodeActivity.class);

        scanner.findViewById(R.id.iv_scan_pick_pic).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle();

        assertEquals(scanner.getString(R.string.velretix_scan_qode_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_des)).getText().toString();
    }

    /** A finger's tap on the tile, as the grid's touch listener sees it. */
    private static void tap(RecyclerView grid, int position) {
        View tile = grid.getLayoutManager().findViewByPosition(position);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle();
    }
}
