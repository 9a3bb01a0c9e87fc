package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Stack;

import org.chromium.broearn_browser.chrome.browser.app.guide.GuidePageActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.lock.VelretixLockActivity;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;

/**
 * The app's activity stack and the activity now in front, kept by
 * VelretixActivityLifecycleCallBacks: created activities are pushed, destroyed ones removed, and
 * each resume makes that activity the shown one.
 */
public class ActivityPageManager {

    /**
     * Share template type passed on to the backend's Twitter share task (2 for the guide reward
     * share, 4 for the chat share).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChainIdProtocol {
    }

    /**
     * Created and not yet destroyed activities, oldest first.
     */
    public final Stack<Activity> mActivityStack = new Stack<>();

    /**
     * The activity resumed last. It is cleared when that activity is destroyed.
     */
    public Activity mCurrentShowActivity;

    private ActivityPageManager() {
    }

    private static class Holder {
        private static final ActivityPageManager INSTANCE = new ActivityPageManager();
    }

    public static ActivityPageManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
        if (mCurrentShowActivity == activity) {
            mCurrentShowActivity = mActivityStack.empty() ? null : mActivityStack.peek();
        }
    }

    public void setCurrentShowActivity(Activity activity) {
        mCurrentShowActivity = activity;
    }

    /**
     * The activity in front, or the newest one on the stack before any has resumed.
     */
    public Activity getCurrentShowActivity() {
        if (mCurrentShowActivity != null) {
            return mCurrentShowActivity;
        }
        return getCurrentActivity();
    }

    /**
     * The newest activity on the stack, or null when none is alive.
     */
    public Activity getCurrentActivity() {
        return mActivityStack.empty() ? null : mActivityStack.peek();
    }

    /**
     * The newest live activity of exactly this class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Same as getActivity(Class), by the class's full name.
     */
    public Activity getActivity(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The shown activity when it has a lifecycle, else the process lifecycle.
     */
    public LifecycleOwner getCurrentLifecycleOwner() {
        Activity activity = getCurrentShowActivity();
        if (activity instanceof LifecycleOwner) {
            return (LifecycleOwner) activity;
        }
        return ProcessLifecycleOwner.get();
    }

    public void finishAllActivity() {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
        mCurrentShowActivity = null;
    }

    /**
     * The floating chat robot is kept off the lock and guide screens and off the pages that host
     * the wallet and the applets.
     */
    public boolean shouldRobotShow(Activity activity) {
        return activity != null && !isRobotFreePage(activity);
    }

    /**
     * The floating applet bubble follows the same pages as the robot.
     */
    public boolean shouldAppletsShow(Activity activity) {
        return activity != null && !isRobotFreePage(activity);
    }

    private static boolean isRobotFreePage(Activity activity) {
        return activity instanceof VelretixLockActivity || activity instanceof GuidePageActivity
                || activity instanceof CommonPopupAppActivity || activity instanceof WalletActivity;
    }
}
