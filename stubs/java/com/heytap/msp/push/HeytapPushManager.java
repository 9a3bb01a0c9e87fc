// Stand-in for HeyTap (OPPO) push SDK (not served by any registry): push is supported only where the device has the HeyTap push service; registering reports through the callback.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

public class HeytapPushManager {
    /** Packages of the system push service on ColorOS / HeyTap devices. */
    private static final String[] PUSH_SERVICE_PACKAGES = {"com.heytap.mcs", "com.coloros.mcs"};
    /** Error code the SDK uses when the push service is missing. */
    private static final int ERROR_SERVICE_UNAVAILABLE = -2;

    private static Context sContext;
    private static boolean sDebug;

    public static boolean isSupportPush(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : PUSH_SERVICE_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // Not on this device; try the next name.
            }
        }
        return false;
    }

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDebug = debug;
    }

    /** The push service stand-in has no server to hand out register ids, so registration fails. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback == null) return;
        String reason = isSupportPush(context) ? "push server not reachable" : "push service not installed";
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(ERROR_SERVICE_UNAVAILABLE, reason));
    }

    public static void enableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        if (callback == null) return;
        int code = sContext != null && isSupportPush(sContext) ? 0 : ERROR_SERVICE_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSetAppNotificationSwitch(code));
    }
}
