/*
 * Drives RewardViewControl over three cached video ads under one unit. setUp writes a small file,
 * tells Robolectric's ShadowMediaPlayer the file plays for 3000 ms, and caches r1 to r3 pointing
 * at it. watch() builds a control, records callbacks, calls loadAd, idles the main looper and
 * returns the newest dialog, which the tests drive by clicking its views and advancing the looper
 * clock. The tests cover a full watch with reward then close, pausing and resuming, leaving from a
 * pause, and a day-old video that is turned away.
 */
package io.adx3.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.adx3.AdxTestSupport;
import io.adx3.library.Interface.AdListener;
import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.RewardDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rewarded video, as VpnActivity.watchVideo drives it: the reward is reported (adComplate)
 * when the countdown over the video ends, then the user closes the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardViewControlTest {
    static final String UNIT = "reward-unit";
    final List<String> events = new ArrayList<>();
    Activity activity;
    String video;

    @Before
    public void setUp() throws Exception {
        AdxTestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        video = AdxTestSupport.file("reward.mp4");
        // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay; the countdown reads
        // "Skip 3" from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RewardDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(
                AdxTestSupport.ad("r1", 1501, video), AdxTestSupport.ad("r2", 1501, video),
                AdxTestSupport.ad("r3", 1501, video))));
    }

    @Test
    public void cachedVideoWatchedToTheEndReportsReward() {
        assertTrue(RewardViewControl.isRewardReady(UNIT));
        AlertDialog dialog = watch();
        TextView countdown = dialog.findViewById(R.id.text_cut_time);
        // Nothing is reported on opening, not even show or loadSucces; the list stays empty until
        // the reward.
        assertEquals("Skip 3", countdown.getText().toString());
        assertTrue(events.isEmpty());

        // After 2 of the 3 seconds no reward yet; 2 more seconds pass the end, and adComplate
        // comes exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("no reward before the countdown ends", events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("adComplate"), events);
        View close = dialog.findViewById(R.id.image_close);
        // The close button is only checked once the reward has been reported.
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertEquals(Arrays.asList("adComplate", "adClose"), events);
        assertFalse(dialog.isShowing());
        // After closing, the unit is expected to have no entry in the cache at all.
        assertNull("the unit's cached ads are used up", RewardDataManager.getLocalData().get(UNIT));
    }

    @Test
    public void pauseHoldsTheRewardAndLeavingGrantsNone() {
        AlertDialog dialog = watch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap on the countdown label pauses; 5 seconds pass with no reward, so paused time does
        // not count.
        dialog.findViewById(R.id.text_cut_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("no reward while paused", events.isEmpty());

        // text_comfir resumes with 2 seconds left (3 minus the 1 already run), so 4 more seconds
        // are enough for exactly one reward.
        dialog.findViewById(R.id.text_comfir).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("adComplate"), events);

        events.clear();
        AlertDialog second = watch();
        // On a second watch, pausing at once and then tapping text_cancle leaves: only adClose is
        // reported, no reward, and the dialog is dismissed.
        second.findViewById(R.id.text_cut_time).performClick();
        second.findViewById(R.id.text_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("adClose"), events);
        assertFalse(second.isShowing());
    }

    @Test
    public void resumeGoesOnWithTheTimeLeft() {
        AlertDialog dialog = watch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 seconds, pausing and resuming at once leaves the label at "Skip 1" (3 minus 2),
        // and one more second grants the reward.
        dialog.findViewById(R.id.text_cut_time).performClick();
        dialog.findViewById(R.id.text_comfir).performClick();
        TextView countdown = dialog.findViewById(R.id.text_cut_time);
        assertEquals("Skip 1", countdown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("adComplate"), events);
    }

    @Test
    public void dayOldVideoIsNotReadyAndIsDropped() {
        NormalAdBean old = AdxTestSupport.ad("r-old", 1501, video);
        // Exactly 24 hours old: the ad is not ready, and the readiness check itself removes the
        // unit's entry.
        old.setLoadtime(System.currentTimeMillis() - 24L * 3600 * 1000);
        RewardDataManager.saveLocalData(UNIT, new ArrayList<>(Arrays.asList(old)));

        assertFalse(RewardViewControl.isRewardReady(UNIT));
        assertNull(RewardDataManager.getLocalData().get(UNIT));
    }

    private AlertDialog watch() {
        RewardViewControl control = new RewardViewControl();
        control.setNewReward(activity, UNIT);
        control.setListener(new AdListener() {
            @Override public void adClick() { events.add("adClick"); }
            @Override public void adClose() { events.add("adClose"); }
            @Override public void loadSucces() { events.add("loadSucces"); }
            @Override public void loadFaild() { events.add("loadFaild"); }
            @Override public void show() { events.add("show"); }
            @Override public void clickUrl(String url) { events.add("clickUrl"); }
            @Override public void adComplate() { events.add("adComplate"); }
            @Override public void adSkip() { events.add("adSkip"); }
        });
        control.loadAd();
        // Idling runs posted work so the dialog is up before getLatestDialog; a later call returns
        // the newer dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
