package org.chromium.broearn_browser.chrome.browser.app.ntp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemRequestManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.CardItemManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * The launcher for the home tests: a new one per test, closed at its end.
 */
public final class HomeLauncher {
    private ActivityController<ChromeTabbedActivity> mController;

    public ChromeTabbedActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi, so the app's HTTP client goes to the network rather than to its cache only.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The ad SDK's downloader binds its service, which Robolectric answers with no binder; it
        // is left unbound here, as on a device where the service is not up yet.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
        shadowOf(app).declareComponentUnbindable(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        // The app has one launcher per process, and the home page's managers (the new tab page,
        // its news view, the cards, the home tabs, the event bus) live as long as the process and
        // hold that launcher's views. Each test's launcher is a new one, so they start new, as in
        // a new process.
        Field ntp = VelretixNtpUtils.class.getDeclaredField("instance");
        ntp.setAccessible(true);
        ntp.set(null, null);
        renew(LiveDataBus.getInstance());
        renew(VelretixThinWebManager.get());
        renew(NtpItemRequestManager.getInstance());
        renew(CardItemManager.get());
        renew(VelretixFragmentManager.get());
        mController = Robolectric.buildActivity(ChromeTabbedActivity.class);
        mController.setup();
        settle();
        return mController.get();
    }

    /** Gives a process-wide instance the state of a newly made one. */
    private static void renew(Object single) throws Exception {
        Constructor<?> make = single.getClass().getDeclaredConstructor();
        make.setAccessible(true);
        Object fresh = make.newInstance();
        for (Field f : single.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(single, f.get(fresh));
        }
    }

    public void finish() {
        if (mController != null) mController.pause().stop().destroy();
    }

    /** Lets the network answer and runs what the main thread has queued, delayed posts included. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
