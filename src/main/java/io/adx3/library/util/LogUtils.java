package io.adx3.library.util;

import android.util.Log;

import io.adx3.library.BuildConfig;

/**
 * The SDK's log: Log for its own steps, LogNormal for HTTP traffic and reports. Both write only in
 * debug builds of the SDK.
 */
public class LogUtils {
    static final String TAG = "LogUtils";
    static final String TAG_NORMAL = "LogUtils_normal";

    public static void Log(String content) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, String.valueOf(content));
        }
    }

    public static void LogNormal(String content) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG_NORMAL, String.valueOf(content));
        }
    }

    /**
     * Marks that a guarded step failed where no message is at hand.
     */
    public static void logtest() {
        Log("logtest");
    }
}
