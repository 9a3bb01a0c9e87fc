/*
 * Tracks how many activities are started so it can tell when the app moves between background and
 * foreground. It also keeps ActivityPageManager's activity list and current activity in step with
 * create, resume and destroy events, and forwards resume and pause to the Adjust SDK. On a return
 * to the foreground it shows a back-to-front ad, unless the activity is a CustomTabActivity, and
 * then posts a clipboard read.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;

import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemRequestManager;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;

public class VelretixActivityLifecycleCallBacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that are started but not yet stopped. Zero means no activity of the app is
     * visible.
     */
    private int activityStarCount = 0;

    /**
     * Set only when the count drops to zero. The very first start of the process therefore does
     * not count as a return from the background.
     */
    private boolean isBack;

    private VelretixActivityLifecycleCallBacks() {

    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation guarantees a
     * single instance.
     */
    public static VelretixActivityLifecycleCallBacks getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final VelretixActivityLifecycleCallBacks instance = new VelretixActivityLifecycleCallBacks();
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ActivityPageManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityStarCount++;
        // Only the change from 0 to 1 counts as a return to the foreground. When one activity
        // replaces another, the new one starts before the old one stops, so the count never
        // touches zero.
        if (activityStarCount == 1) {
            //从后台进入前台
            if (isBack) {
                //从后台进入前台需要干的事情
                isBack = false;
                //开启广告
                if (!(activity instanceof CustomTabActivity)) {
                    NtpItemRequestManager.getInstance().showBackToFrontAd(activity);
                }
                // Defers the clipboard read to a later main-thread message, after this start
                // callback has returned.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        gotoFrount();
                    }
                });

            }
        }
    }

    private void gotoFrount() {
        // The value this call returns is not used here.
        ClipboardManagerProxy.getInstance().getPrimaryClipData();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ActivityPageManager.getInstance().setCurrentShowActivity(activity);
        // Pairs with Adjust.onPause in onActivityPaused, so the Adjust session follows the resumed
        // activity.
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The last stop brings the count back to zero and flags the app as backgrounded for the
        // next start.
        activityStarCount--;
        if (activityStarCount == 0) {
            //从前台进入后台
            isBack = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ActivityPageManager.getInstance().removeActivity(activity);
    }

}
