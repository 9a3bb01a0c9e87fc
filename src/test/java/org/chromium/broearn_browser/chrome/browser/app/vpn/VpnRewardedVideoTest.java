/*
 * Runs one rewarded-video flow end to end through the real VPN screens against the server that the
 * rule starts. The test body does the whole setup in order: it starts the app, sets the native
 * reward, signs in a wallet, then goes from the node list to VpnActivity. The watch button is
 * tapped twice. The first tap only waits for the ad SDK to report its video ready. Before the
 * second tap, the downloaded file is registered with ShadowMediaPlayer, and the main looper is run
 * past the video's length before close is tapped. Dialogs are found with VpnActivityTest's
 * fragment lookup.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import io.adx3.library.manager.RewardDataManager;
import io.adx3.weight.RewardViewControl;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.server.StandInServerRule;

/**
 * VPN time for a rewarded video, as a signed-in user with no VPN time gets it on the VPN purchase
 * screen: the first tap fetches the ad server's video, the next plays it, and closing it after the
 * countdown has the native side grant the time. One test in its class, as the ad SDK's downloader
 * keeps its service for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnRewardedVideoTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    public void watchingTheAdServersVideoGrantsVpnTime() {
        AppStart.startApp();
        AppStart.dropStarted();
        NativeBackendForTesting.setVpnVideoReward(1800, 3);
        AppStart.signInWallet();
        VpnSettingActivity settings = AppStart.open(VpnSettingActivity.class);
        RecyclerView nodes = settings.findViewById(R.id.rv_vpn_node);
        String fastest = settings.getString(R.string.vpn_node_the_fastest);
        // The node list does not hold the fastest entry at once, so each round lays the screen out
        // again and looks for that row until it appears.
        AppStart.waitFor(() -> {
            AppStart.layout(settings);
            return AppStart.rowWithText(nodes, fastest) != null;
        });
        VpnActivity screen = AppStart.openBy(AppStart.rowWithText(nodes, fastest), VpnActivity.class);
        assertTrue("no VPN time yet", VelretixVpnManager.get().isUserExp());

        AppStart.tap(screen.findViewById(R.id.tv_vpn_free));
        VpnBottomWatchVideoDialog offer = VpnActivityTest.dialog(screen, VpnBottomWatchVideoDialog.class);
        assertNotNull("the video is offered", offer);
        View watch = offer.getView().findViewById(R.id.btn_watch_video);
        AppStart.tap(watch);
        // The first tap only fetches: the test waits until the SDK reports the REWARD_VIDEO slot
        // ready, then reads the local path of its first cached video.
        AppStart.waitFor(() -> RewardViewControl.isRewardReady(ChromeTabbedActivity.REWARD_VIDEO));
        String video = RewardDataManager.getLocalData().get(ChromeTabbedActivity.REWARD_VIDEO).get(0).getLocal();
        // MediaInfo takes a duration and a preparation delay, so the file plays as a 3000 ms video
        // that prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppStart.tap(watch);
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the video plays", ad.isShowing());
        // Five seconds of looper time pass the 3-second video, so the countdown has ended when
        // close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppStart.tap(ad.findViewById(io.adx3.library.R.id.image_close));

        assertNotNull("the reward is told", VpnActivityTest.dialog(screen, VpnWathVideoSuccessDialog.class));
        assertFalse("the user has VPN time", VelretixVpnManager.get().isUserExp());
    }
}
