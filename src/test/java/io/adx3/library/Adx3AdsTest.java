package io.adx3.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.adx3.AdxTestSupport;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.contants.Parameter;
import io.adx3.library.manager.GoogleADManager;
import io.adx3.library.util.SharedPreferencesUtil;
import io.adx3.library.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * Adx3Ads.initialize, as ChromeApplicationImpl.initOther calls it at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Adx3AdsTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initializeStoresConfigUserIdAndTrackingSettings() throws Exception {
        Application app = AdxTestSupport.init();

        assertEquals("media-test", AdConfig.ADNUMBER);
        assertTrue(AdConfig.FILE_DOWNLOAD_PATH.endsWith("/adx3/file/"));
        // The user id is persisted in shared preferences under Parameter.USERIDCODE and mirrored
        // in AdConfig.UserID; the two must match.
        String userId = SharedPreferencesUtil.getString(app, Parameter.USERIDCODE, "");
        assertFalse(StringUtils.isBlank(userId));
        assertEquals(userId, AdConfig.UserID);

        Adx3Ads.initialize(app, "media-test");
        // A second initialise on the same app is expected to reuse the stored id rather than make
        // a new one.
        assertEquals("a later start keeps the user id", userId, AdConfig.UserID);

        // The tracking settings from GET /ts are kept: a Google ad request is then reported to
        // their request address.
        int[] polls = {0};
        // until runs up to 500 rounds; asking for a Google ad on rounds 0, 25, 50 and so on keeps
        // requesting, so a request made after the settings arrive gets reported even if an early
        // one came before them.
        AdxTestSupport.until(() -> {
            if (polls[0]++ % 25 == 0) {
                GoogleADManager.getInstance().onQuestAd("reward-unit");
            }
            return !server.store().postedTo("track/request").isEmpty();
        });
        // until returns quietly after its 10 s cap, so this assert is what fails the test on a
        // timeout.
        assertFalse(server.store().postedTo("track/request").isEmpty());
    }
}
