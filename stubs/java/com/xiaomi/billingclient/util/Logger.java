// Stand-in for Xiaomi billing SDK (not served by any registry): its log helper.
package com.xiaomi.billingclient.util;

import android.app.Activity;
import android.util.Log;

public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
