/*
 * Launches the app, drops the activities it started, and ends the first-run guide by sending
 * newbie task 2. It then sends the launcher to the background and back twice. After the first
 * return no ad window exists, but one ad is cached under HOME_OPEN_AD. The second return lays that
 * ad over the screen with a "Skip 5" countdown, and the window is gone once six seconds of looper
 * time pass.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.AppStart;

import io.adx3.AdxTestSupport;
import io.adx3.library.R;
import io.adx3.library.manager.FlashDataManager;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;

import java.time.Duration;

import standin.server.StandInServerRule;

/**
 * Coming back to the app, once the first-run guide is over: the first return fetches the ad
 * server's back-to-front ad, the next shows it over the screen with its skip countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class VelretixActivityLifecycleCallBacksTest {
    /**
     * JUnit builds a new instance of the test class for each test, so each test gets its own
     * server rule.
     */
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void comingBackShowsTheBackToFrontAdWithItsCountdown() throws Exception {
        ChromeTabbedActivity launcher = AppStart.startApp();
        AppStart.dropStarted();
        // The user opens the guide's gift box, which ends the forced guide.
        VelretixBackendServiceNewbieTask.SendFinishTask(2, "", (code, message) -> {});
        AppStart.settle();
        ActivityController<ChromeTabbedActivity> app = AppStart.controllerOf(launcher);

        // Pausing and stopping, then restarting and resuming, takes the launcher through leaving
        // the app and coming back to it.
        app.pause().stop();
        app.restart().resume();
        AppStart.settle();
        assertNull("nothing cached yet", AdxTestSupport.windowWith(R.id.text_cut_time));
        // Exactly one cached entry under the home-open key: the ad that the second return below
        // must show.
        assertEquals(1, FlashDataManager.getLocalData().get(ChromeTabbedActivity.HOME_OPEN_AD).size());

        app.pause().stop();
        app.restart().resume();
        // Advances the main-looper clock 300 ms, then polls until the ad window appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AdxTestSupport.until(() -> AdxTestSupport.windowWith(R.id.text_cut_time) != null);
        View ad = AdxTestSupport.windowWith(R.id.text_cut_time);
        assertNotNull("the ad is laid over the screen", ad);
        TextView skip = ad.findViewById(R.id.text_cut_time);
        AdxTestSupport.until(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("Skip 5", skip.getText().toString());
        // Six seconds of looper time cover the five-second countdown read above, with one second
        // to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("the ad leaves when the countdown ends", AdxTestSupport.windowWith(R.id.text_cut_time));
    }
}
