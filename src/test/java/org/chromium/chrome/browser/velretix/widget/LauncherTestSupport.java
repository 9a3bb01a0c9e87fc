package org.chromium.chrome.browser.velretix.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.ui.UiUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the launcher needs from the device under Robolectric, for the tests of the bottom bar and its menus. */
final class LauncherTestSupport {
    private LauncherTestSupport() {}

    /**
     * Before the launcher starts: a connected Wi-Fi network (offline, the app's clients answer
     * from their cache alone), and FileDownloader's service binder (the ad SDK fetches ad media
     * with it; Robolectric answers a bind with no binder unless given one).
     */
    static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), binder);
    }

    /**
     * Before the launcher closes: the new tab page view lives for the process and should leave
     * with the launcher's window, which Robolectric keeps after destroy, so it is taken out here.
     */
    static void detachNewTabPage() {
        View ntp = VelretixNtpUtils.getInstance().getVelretixNtpView();
        if (ntp != null) UiUtils.removeViewFromParent(ntp);
    }
}
