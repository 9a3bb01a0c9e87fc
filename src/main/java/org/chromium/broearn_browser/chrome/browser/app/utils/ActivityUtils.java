package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Small helpers around the current activity and screen density.
 */
public class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * The activity now in front, as kept by ActivityPageManager.
     */
    public static Activity getCurrentActivity() {
        return ActivityPageManager.getInstance().getCurrentShowActivity();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
