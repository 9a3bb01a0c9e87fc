package io.adx3.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.adx3.AdxTestSupport;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.manager.HistoryDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/**
 * POST /a: the request carries the show and click history of earlier ads, and the encoded answer
 * comes back as ads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The SDK is initialised after the server starts, so its start-up requests reach this
        // server.
        AdxTestSupport.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestCarriesShowAndClickHistoryAndAnswerIsDecoded() throws Exception {
        NormalAdBean shown = AdxTestSupport.ad("h-shown", 1302, null);
        NormalAdBean clicked = AdxTestSupport.ad("h-clicked", 1302, null);
        // The clicked ad gets a click-tracking array that holds no addresses.
        clicked.setTclick(new String[0]);
        // History goes in first, then a show time is stamped on one ad and a click time on the
        // other; the asserts below expect each stamp only on its own ad, with the other time left
        // at 0.
        HistoryDataManager.setAdDataHistoryByHttp(Arrays.asList(shown, clicked));
        AdClickManager.setshowlink(shown);
        AdClickManager.click(RuntimeEnvironment.getApplication(), clicked);

        List<NormalAdBean> answer = new ArrayList<>();
        // Width 320 and height 50 are expected to come through as the size string "320x50" under
        // key S, and the zone under Z.
        HttpUtil.getInstance().getBannerAd("zone-x", 3, 320, 50, 0, new NormalAdListener() {
            @Override
            public void getNormalAd(List<NormalAdBean> beanList, AdConfigBean adConfigBean) {
                answer.addAll(beanList);
            }

            @Override
            public void loadFaild() {
            }

            @Override
            public void loadNoData() {
            }
        });
        // Waits at most 10 s for the decoded ads; an empty list afterwards fails the next assert.
        AdxTestSupport.until(() -> !answer.isEmpty());

        assertFalse("the answer is decoded into ads", answer.isEmpty());
        List<JsonElement> posted = server.store().postedTo("a");
        // Exactly one post to /a is expected, so one load must send one request.
        assertEquals(1, posted.size());
        JsonObject request = posted.get(0).getAsJsonObject();
        assertEquals("zone-x", request.get("Z").getAsString());
        assertEquals("media-test", request.get("M").getAsString());
        assertEquals("320x50", request.get("S").getAsString());
        JsonObject shownRecord = record(request, "h-shown");
        JsonObject clickedRecord = record(request, "h-clicked");
        assertTrue(shownRecord.get("rtime").getAsLong() > 0);
        assertTrue(shownRecord.get("stime").getAsLong() > 0);
        assertEquals(0, shownRecord.get("ctime").getAsLong());
        assertTrue(clickedRecord.get("ctime").getAsLong() > 0);
        assertEquals(0, clickedRecord.get("stime").getAsLong());
    }

    /**
     * Finds the history entry by id in the Record array; it throws instead of returning null so a
     * missing record fails with the whole request in the message.
     */
    private static JsonObject record(JsonObject request, String id) {
        for (JsonElement e : request.getAsJsonArray("Record")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no history record for " + id + " in " + request);
    }
}
