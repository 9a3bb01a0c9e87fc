/*
 * Checks that a push token keeps its platform when it is sent again after 30 days. The token is
 * first sent through sendOppoPushToServer, and the test waits until it is stored under the
 * preference key. The stored send time is then set back 31 days and days30UpdateTokenToServer is
 * called. Once the Subscribe path has two posts, the second post's body must hold the same token
 * with push_platform "oppo".
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velretix.browser.AppStart;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServerRule;

/** Push tokens reach the backend with the platform they were registered on. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenReportUtilsTest {
    private static final String SUBSCRIBE = "v1/browser/Subscribe";
    /**
     * Preference key for the stored token; the same key with ".time" added holds when it was last
     * sent.
     */
    private static final String TOKEN = "velretix.pref.notification.firebase.token";

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void setUp() {
        // Application context must be set before the report utility and the preference readers use
        // ContextUtils.
        ContextUtils.initApplicationContext(RuntimeEnvironment.getApplication());
    }

    /** The alternate push register id, resent after 30 days, is still sent as an "oppo" token. */
    @Test
    public void registerIdResentAfter30DaysKeepsItsPushPlatform() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseTokenReportUtils.getInstance().sendOppoPushToServer("oppo-register-1", context);
        // The send finishes off the calling thread, so the test waits until the token shows up in
        // preferences.
        AppStart.waitFor(() -> "oppo-register-1".equals(VelretixCommonUtils.getStringUserPrefs(TOKEN)));
        // 31 days in milliseconds is 31 × 24 × 60 × 60 × 1000 = 2,678,400,000, which is more than
        // an int can hold; 31L makes the product a long.
        SharedPreferencesManager.getInstance().writeLong(TOKEN + ".time",
                System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);

        FirebaseTokenReportUtils.getInstance().days30UpdateTokenToServer(context);
        // Waits for the second Subscribe post; index 1 below is the one sent by the 30-day update.
        AppStart.waitFor(() -> standIn.server().store().postedTo(SUBSCRIBE).size() == 2);

        List<JsonElement> posted = standIn.server().store().postedTo(SUBSCRIBE);
        JsonObject resent = posted.get(1).getAsJsonObject().getAsJsonObject("body");
        assertEquals("oppo-register-1", resent.get("token").getAsString());
        assertEquals(new JsonPrimitive("oppo"), resent.get("push_platform"));
    }
}
