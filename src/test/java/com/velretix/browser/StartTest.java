package com.velretix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import io.adx3.library.contants.AdConfig;

import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServerRule;

/** The start as the start command runs it: the application's own start-up, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void applicationStartsItsSdksAndTheLauncherComesUp() throws Exception {
        Activity shown = AppStart.launch("");

        // ChromeApplicationImpl.initOther ran: the ad SDK holds the media id and a user id.
        assertEquals("YOUR_ADX3_APP_ID", AdConfig.ADNUMBER);
        assertNotNull(AdConfig.UserID);
        // The launcher is up, with its bar, and the app's lifecycle callbacks track it.
        assertEquals(ChromeTabbedActivity.class, shown.getClass());
        assertNotNull(shown.findViewById(R.id.bottomtoolbar));
        assertSame(shown, ActivityPageManager.getInstance().getCurrentShowActivity());
    }
}
