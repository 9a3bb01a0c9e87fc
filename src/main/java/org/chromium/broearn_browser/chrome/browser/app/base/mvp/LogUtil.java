/*
 * Static helpers send text to the Android log under one shared tag, and each call first checks
 * isEnableDebug.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.util.Log;

import com.velretix.browser.BuildConfig;

/**
 * App log that writes only in debug builds.
 */
public class LogUtil {
    private static final String TAG = "Velretix";

    private LogUtil() {
    }

    public static boolean isEnableDebug() {
        return BuildConfig.DEBUG;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never gets a null
        // string.
        if (isEnableDebug()) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isEnableDebug()) Log.i(TAG, String.valueOf(msg));
    }
}
