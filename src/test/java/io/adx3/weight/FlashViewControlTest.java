/*
 * Drives FlashViewControl over ads cached under one unit. show() builds a control, binds it to the
 * activity and unit, records every listener callback in events and calls loadAd. A shown ad is
 * added as its own window, found through the skip label R.id.text_cut_time, and the main looper's
 * clock drives the countdown. The tests cover a timed close, a skip tap, a landscape format that
 * turns the screen and turns it back, and an expired ad that ends the splash without showing. Each
 * test writes its image under its own name.
 */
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
        cacheThree("a", 1201, "open1");

        show();
        TextView skip = skipShown("the ad is laid over the screen");
        assertTrue(events.contains("show"));
        // The countdown starts at 5 seconds.
        assertEquals("Skip 5", skip.getText().toString());

        // One simulated second moves "Skip 5" to "Skip 4".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 4", skip.getText().toString());

        // Four more seconds make 5 in all and reach zero: the close path reports adClose then
        // isOver, with no adComplate or adSkip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("show", "adClose", "isOver"), events);
        assertNull("the ad has left the screen", AdxTestSupport.windowWith(R.id.text_cut_time));
        // After showing, the cache holds a2 and a3: the first cached ad is removed and the rest
        // keep their order.
        assertEquals("the shown ad leaves the cache", Arrays.asList("a2", "a3"), ids(FlashDataManager.getLocalData().get(UNIT)));
    }

    @Test
    public void skipClosesAtOnce() throws Exception {
        cacheThree("b", 1201, "open2");
        show();
        TextView skip = skipShown("the ad is laid over the screen");

        // A tap on the skip label ends the ad at once; idling runs the posted work, after which
        // adSkip stands where the timed path has adClose.
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show", "adSkip", "isOver"), events);
        assertNull(AdxTestSupport.windowWith(R.id.text_cut_time));
    }

    @Test
    public void landscapeImageIsShownAndTheScreenTurnsBack() throws Exception {
        // Format 1202 instead of 1201 is expected to make the ad request landscape orientation.
        cacheThree("d", 1202, "open4");
        // The orientation asked for before the ad is kept to compare after it closes.
        int before = activity.getRequestedOrientation();

        show();
        TextView skip = skipShown("the landscape ad is laid over the screen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("show", "adSkip", "isOver"), events);
        // Closing must restore the earlier request, not leave the screen landscape or reset it to
        // some default.
        assertEquals("the screen is given back as it was", before, activity.getRequestedOrientation());
    }

    @Test
    public void expiredAdIsDroppedNotShown() throws Exception {
        String image = AdxTestSupport.png("open3");
        NormalAdBean old = AdxTestSupport.ad("c1", 1201, image);
        // One millisecond past 24 hours, so the ad is expired.
        old.setLoadtime(System.currentTimeMillis() - 24L * 3600 * 1000 - 1);
        FlashDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(old)));

        show();

        assertTrue("nothing to show ends the splash at once", events.contains("isOver"));
        assertTrue(!events.contains("show"));
        // The unit's entry is removed outright, so the map holds null rather than an empty list.
        assertNull(FlashDataManager.getLocalData().get(UNIT));
    }

    /** Caches three ads of one format (ids prefix1 to prefix3): enough that no new batch is asked for. */
    private static void cacheThree(String prefix, int format, String imageName) throws Exception {
        String image = AdxTestSupport.png(imageName);
        FlashDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(
                AdxTestSupport.ad(prefix + "1", format, image), AdxTestSupport.ad(prefix + "2", format, image),
                AdxTestSupport.ad(prefix + "3", format, image))));
    }

    /** The shown ad's skip label, once it is visible. */
    private static TextView skipShown(String laidOver) throws InterruptedException {
        // The window is looked up right after loadAd, so the ad's window must already be added;
        // its label may become visible later, which until waits for while drawing the windows so
        // the image load starts.
        View window = AdxTestSupport.windowWith(R.id.text_cut_time);
        assertNotNull(laidOver, window);
        TextView skip = window.findViewById(R.id.text_cut_time);
        AdxTestSupport.until(() -> skip.getVisibility() == View.VISIBLE);
        return skip;
    }

    private void show() {
        FlashViewControl control = new FlashViewControl();
        // The control is bound to the activity and unit, and the listener is set before loadAd, so
        // callbacks fired during the load are recorded.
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

    /**
     * Reduces beans to their ids so the cache's contents and order compare as a plain list.
     */
    private static List<String> ids(List<NormalAdBean> beans) {
        List<String> ids = new ArrayList<>();
        for (NormalAdBean bean : beans) {
            ids.add(bean.getId());
        }
        return ids;
    }
}
