package org.chromium.broearn_browser.chrome.browser.app.custom_widget;

import android.content.Context;

/**
 * Unit conversion for the widget kit.
 */
public class ConvertUtils {
    private ConvertUtils() {
    }

    /**
     * dp to whole pixels, rounded to nearest.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
