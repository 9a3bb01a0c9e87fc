package io.adx3.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.adx3.AdxTestSupport;
import io.adx3.library.Interface.AdFlashListener;
import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.FlashDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash / back-to-front ad, as NtpItemRequestManager.showBackToFrontAd drives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashViewControlTest {
    static final String UNIT = "open-unit";
    final List<String> events = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        AdxTestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void cachedImageShowsWithSkipCountdownThenCloses() throws Exception {
        String image = AdxTestSupport.png("open1");
        // Three cached ads: enough that no new batch is asked for.
        FlashDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(
                AdxTestSupport.ad("a1", 1201, image), AdxTestSupport.ad("a2", 1201, image),
                AdxTestSupport.ad("a3", 1201, image))));

        show();
        View window = AdxTestSupport.windowWith(R.id.text_cut_time);
        assertNotNull("the ad is laid over the screen", window);
        TextView skip = window.findViewById(R.id.text_cut_time);
        AdxTestSupport.until(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(events.contains("show"));
        assertEquals("Skip 5", skip.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 4", skip.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("show", "adClose", "isOver"), events);
        assertNull("the ad has left the screen", AdxTestSupport.windowWith(R.id.text_cut_time));
        assertEquals("the shown ad leaves the cache", Arrays.asList("a2", "a3"), ids(FlashDataManager.getLocalData().get(UNIT)));
    }

    @Test
    public void skipClosesAtOnce() throws Exception {
        String image = AdxTestSupport.png("open2");
        FlashDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(
                AdxTestSupport.ad("b1", 1201, image), AdxTestSupport.ad("b2", 1201, image),
                AdxTestSupport.ad("b3", 1201, image))));
        show();
        TextView skip = AdxTestSupport.windowWith(R.id.text_cut_time).findViewById(R.id.text_cut_time);
        AdxTestSupport.until(() -> skip.getVisibility() == View.VISIBLE);

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show", "adSkip", "isOver"), events);
        assertNull(AdxTestSupport.windowWith(R.id.text_cut_time));
    }

    @Test
    public void landscapeImageIsShownAndTheScreenTurnsBack() throws Exception {
        String image = AdxTestSupport.png("open4");
        FlashDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(
                AdxTestSupport.ad("d1", 1202, image), AdxTestSupport.ad("d2", 1202, image),
                AdxTestSupport.ad("d3", 1202, image))));
        int before = activity.getRequestedOrientation();

        show();
        View window = AdxTestSupport.windowWith(R.id.text_cut_time);
        assertNotNull("the landscape ad is laid over the screen", window);
        TextView skip = window.findViewById(R.id.text_cut_time);
        AdxTestSupport.until(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("show", "adSkip", "isOver"), events);
        assertEquals("the screen is given back as it was", before, activity.getRequestedOrientation());
    }

    @Test
    public void expiredAdIsDroppedNotShown() throws Exception {
        String image = AdxTestSupport.png("open3");
        NormalAdBean old = AdxTestSupport.ad("c1", 1201, image);
        old.setLoadtime(System.currentTimeMillis() - 24L * 3600 * 1000 - 1);
        FlashDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(old)));

        show();

        assertTrue("nothing to show ends the splash at once", events.contains("isOver"));
        assertTrue(!events.contains("show"));
        assertNull(FlashDataManager.getLocalData().get(UNIT));
    }

    private void show() {
        FlashViewControl control = new FlashViewControl();
        control.setNewFlashView(activity, UNIT);
        control.setListener(new AdFlashListener() {
            @Override public void adComplate() { events.add("adComplate"); }
            @Override public void adSkip() { events.add("adSkip"); }
            @Override public void isOver() { events.add("isOver"); }
            @Override public void adClick() { events.add("adClick"); }
            @Override public void adClose() { events.add("adClose"); }
            @Override public void loadSucces() { events.add("loadSucces"); }
            @Override public void loadFaild() { events.add("loadFaild"); }
            @Override public void show() { events.add("show"); }
            @Override public void clickUrl(String url) { events.add("clickUrl"); }
        });
        control.loadAd();
    }

    private static List<String> ids(List<NormalAdBean> beans) {
        List<String> ids = new ArrayList<>();
        for (NormalAdBean bean : beans) {
            ids.add(bean.getId());
        }
        return ids;
    }
}
