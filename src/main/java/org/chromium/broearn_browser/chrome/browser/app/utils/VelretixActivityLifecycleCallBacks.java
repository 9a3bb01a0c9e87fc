/*
 * Tracks the whole app's activity lifecycle through one shared instance. It counts started
 * activities so it can tell when the app goes to the background and when it comes back. When the
 * count drops to 0, isBack is set and VelretixThinWebManager captures. When the count returns to 1
 * while isBack is set, an ad is shown (except in a CustomTabActivity) and a clipboard read is
 * posted. It also mirrors created, resumed and destroyed activities into ActivityPageManager, and
 * forwards resume and pause to Adjust.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.adjust.sdk.Adjust;

import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixThinWebManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemRequestManager;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;

public class VelretixActivityLifecycleCallBacks implements Application.ActivityLifecycleCallbacks {

    /**
     * True from the stop that leaves no started activity until the next first start clears it.
     */
    public boolean isBack;
    /**
     * Switching between activities keeps this at 1 or more, because the incoming activity's
     * onStart runs before the outgoing one's onStop.
     */
    private int activityStarCount = 0;

    private VelretixActivityLifecycleCallBacks() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once.
     */
    private static class InstanceHolder {
        private final static VelretixActivityLifecycleCallBacks instance = new VelretixActivityLifecycleCallBacks();
    }

    public static VelretixActivityLifecycleCallBacks getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityPageManager.getInstance().addActivity(activity);
        // Applies only on Android 14 and later. The content view gets bottom padding equal to the
        // system-bar inset; for example, a 48px navigation bar gives padding of 0,0,0,48.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            ViewCompat.setOnApplyWindowInsetsListener(root,
                    new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View view,
                                                                      WindowInsetsCompat windowInsets) {
                            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                            view.setPadding(0, 0, 0, insets.bottom);
                            // The insets are returned unconsumed, so child views still receive
                            // them.
                            return windowInsets;
                        }
                    });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStarCount++;
        if (activityStarCount == 1 && isBack) {
            isBack = false;
            if (!(activity instanceof CustomTabActivity)) {
                NtpItemRequestManager.getInstance().showBackToFrontAd(activity);
            }
            // Posting defers the clipboard read to a later main-thread pass, after this callback
            // and the ad call have returned.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    gotoFrount();

                }
            });
        }
    }

    private void gotoFrount() {
        ClipboardManagerProxy.getInstance().getPrimaryClipData();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityPageManager.getInstance().setCurrentShowActivity(activity);
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStarCount--;
        if (activityStarCount == 0) {
            isBack = true;
            VelretixThinWebManager.get().capture();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityPageManager.getInstance().removeActivity(activity);
    }
}
