package org.chromium.broearn_browser.chrome.browser.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velretix.browser.AppStart;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.ui.UiUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start as the user meets it, for the tests of the chat, earn, guide and invite screens: the
 * launcher (whose start brings the native side up), a wallet signed in the way the wallet page
 * does it, and the activities the screens start.
 */
public final class AppFlow {
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** A fresh native side, then the launcher; the activities it started (the first-run guide) are dropped. */
    public ChromeTabbedActivity launch() {
        NativeBackendForTesting.reset();
        return launchKeepingNative();
    }

    /** The launcher again, as after closing the app: what the native side holds is kept. */
    public ChromeTabbedActivity launchKeepingNative() {
        ChromeTabbedActivity launcher = launchLeavingStarted();
        drainStartedActivities();
        return launcher;
    }

    /** The launcher; what it starts is left for showStarted. */
    public ChromeTabbedActivity launchLeavingStarted() {
        AppStart.prepareDevice(RuntimeEnvironment.getApplication());
        ActivityController<ChromeTabbedActivity> c = Robolectric.buildActivity(ChromeTabbedActivity.class).setup();
        mControllers.add(c);
        settle();
        return c.get();
    }

    /** Creates a wallet account and signs it in (authorization status 1). */
    public static void signInWallet() {
        VelretixBackendServiceAuth.AddAccount(1, result -> {});
        settle();
        VelretixBackendServiceAuth.RequestAuthWithType(VelretixBackendAuthorization.GetCurrentWalletAddress(), 1, result -> {});
        settle();
    }

    /** Builds and shows the activity that was started last (the app's own Intent), or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T showStarted(Class<T> cls) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
                mControllers.add(c);
                settle();
                return c.get();
            }
        }
        return null;
    }

    /** The activity built from an Intent of the test's own, as another screen's button would start it. */
    public <T extends Activity> T show(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        mControllers.add(c);
        settle();
        return c.get();
    }

    /**
     * Stops what was shown, newest first: its observers (LiveData follows the activity's
     * lifecycle) no longer take what the next test posts. The new tab page, one view for the
     * process, leaves the launcher's window first, as the launcher's close would take it out.
     */
    public void finish() {
        View ntp = VelretixNtpUtils.getInstance().getVelretixNtpView();
        if (ntp != null) UiUtils.removeViewFromParent(ntp);
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                mControllers.get(i).pause().stop();
            } catch (RuntimeException ignored) {
                // Already finished by the app.
            }
        }
        mControllers.clear();
    }

    public static void drainStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Runs what the main thread has queued, delayed posts included, giving background work time. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A tap, then what it queued. The app drops a tap that follows the last one within 600 ms of
     * wall time (VelretixCommonUtils.isFastDoubleClick), so each waits that long first.
     */
    public static void click(View v) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        v.performClick();
        settle();
    }

    /** The shown text views under root whose text contains part. */
    public static List<TextView> textViews(View root, String part) {
        List<TextView> out = new ArrayList<>();
        collect(root, part, out);
        return out;
    }

    private static void collect(View v, String part, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), part, out);
        }
    }
}
