/*
 * Calls VelretixReportBuilderManager's static report methods and reads back what the
 * StandInServerRule server recorded under each path. Tag reports reach v1/api/tag with a body
 * array of event objects, and site clicks reach v1/explore/site/click with a body object.
 * Firebase-only reports and reports to an unknown back end must leave both paths empty. A WebUi
 * Adjust call with number and flag params must return without throwing. Posts arrive off the test
 * thread, so postedTo polls the server before reading.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velretix.browser.AppStart;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velretix.webui.VelretixWebUi;

import java.util.HashMap;
import java.util.List;

import standin.server.StandInServerRule;

/** Reports reach the report server with the app's and the device's fields. */
@RunWith(RobolectricTestRunner.class)
public class VelretixReportBuilderManagerTest {
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void setUp() {
        ContextUtils.initApplicationContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls the server up to 200 times, idling the main looper and sleeping 25 ms between reads,
     * about 5 seconds in all, and stops as soon as count posts are there. The assertion needs
     * exactly count, so extra posts fail it too, with the path as the message.
     */
    private List<JsonElement> postedTo(String path, int count) throws InterruptedException {
        List<JsonElement> posted = standIn.server().store().postedTo(path);
        for (int i = 0; i < 200 && posted.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            posted = standIn.server().store().postedTo(path);
        }
        assertEquals(path, count, posted.size());
        return posted;
    }

    @Test
    public void eventBeanIsPostedAsATagReport() throws Exception {
        // A bean report built with withAddress(false) and sent to the tag report key.
        VelretixReportBuilderManager.reportVelretixBean(new VelretixReportBean.Builder()
                .eventName("setpage_view_all").withAddress(false).builder(),
                VelretixReportBuilderManager.KEY_TAG_REPORT);

        // The tag post's body is an array; the first element is this event.
        JsonObject event = postedTo("v1/api/tag", 1).get(0).getAsJsonObject()
                .getAsJsonArray("body").get(0).getAsJsonObject();
        assertEquals("setpage_view_all", event.get("event").getAsString());
        assertEquals(10000, event.get("appid").getAsInt());
        assertEquals(VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId(), event.get("cid").getAsString());
        assertEquals(1, event.get("device_type").getAsInt());
        assertEquals("3.2.10", event.get("sw_ver").getAsString());
        // Only checks that sn is present and not empty, as its value depends on the device.
        assertTrue(event.get("sn").getAsString().length() > 0);
    }

    /** Map reports: by event name to the tag report, and site clicks to their own endpoint. */
    @Test
    public void mapReportsGoToTheirEndpoints() throws Exception {
        // A map report named only by its event, sent to the tag report key.
        VelretixReportBuilderManager.reportHashMapByEventName("homepage_click",
                VelretixReportBuilderManager.KEY_TAG_REPORT);
        HashMap<String, Object> click = new HashMap<>();
        click.put("url", "https://dapp.example/");
        click.put("event", "dapp_click");
        // A map sent to KEY_VELRETIX_REPORT goes to the site click endpoint and not to the tag
        // report.
        VelretixReportBuilderManager.reportHashmap(click, VelretixReportBuilderManager.KEY_VELRETIX_REPORT);

        JsonObject tag = postedTo("v1/api/tag", 1).get(0).getAsJsonObject()
                .getAsJsonArray("body").get(0).getAsJsonObject();
        assertEquals("homepage_click", tag.get("event").getAsString());
        assertEquals(10000, tag.get("appid").getAsInt());
        // A tag report built from a map carries the channel as channelId, where the bean report
        // above carries it as cid.
        assertEquals(VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId(), tag.get("channelId").getAsString());
        JsonObject site = postedTo("v1/explore/site/click", 1).get(0).getAsJsonObject().getAsJsonObject("body");
        assertEquals("https://dapp.example/", site.get("url").getAsString());
        assertEquals("dapp_click", site.get("event").getAsString());
    }

    /** Bundle reports and unknown back ends go to Firebase only; nothing reaches the report server. */
    @Test
    public void firebaseOnlyReportsAreNotPosted() throws Exception {
        // Neither call is expected to post anything, so a settle is enough here instead of
        // polling.
        VelretixReportBuilderManager.reportFirebaseOnlyKey("search_trends_click");
        VelretixReportBuilderManager.reportBundle("setpage_click_theme",
                new ReportBundle.Builder().putString("style", "dark").build(), "no_such_backend");
        AppStart.settle();
        assertTrue(standIn.server().store().postedTo("v1/api/tag").isEmpty());
        assertTrue(standIn.server().store().postedTo("v1/explore/site/click").isEmpty());
    }

    /** A page's Adjust event whose custom params hold a number and a flag is tracked, not thrown on. */
    @Test
    public void pageAdjustEventWithNumberParamsIsTracked() {
        // The params JSON holds a number and a boolean; the test has no assertion and passes as
        // long as the call returns without throwing.
        VelretixWebUi.SendDataTrackEx(0, "https://dapp.example/", "purchase",
                "{\"amount\":5,\"paid\":true}", "", "");
    }
}
