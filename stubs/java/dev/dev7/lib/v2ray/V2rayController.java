// Stand-in for the v2ray tunnel library (dev.dev7.lib.v2ray, its VpnService and native core): keeps the
// tunnel state in memory and reports CONNECTING, CONNECTED and DISCONNECTED through the StateListener.
package dev.dev7.lib.v2ray;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import dev.dev7.lib.v2ray.bean.V2State;
import dev.dev7.lib.v2ray.utils.AppConfigs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2rayController {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AppConfigs.V2RAY_STATES state = AppConfigs.V2RAY_STATES.V2RAY_DISCONNECTED;
    private static StateListener listener;
    /** Bumped on every start and stop, so a start's pending CONNECTED is dropped after a stop. */
    private static int session;
    private static Context appContext;
    private static String soPath;
    private static final List<String> excludeList = new ArrayList<>();
    private static Notification notification;
    private static int notificationId;

    public static void init(Context context, int appIcon, String appName, String libPath) {
        appContext = context.getApplicationContext();
        soPath = libPath;
    }

    public static void setExcludeList(List<String> hosts) {
        excludeList.clear();
        if (hosts != null) excludeList.addAll(hosts);
    }

    /** The notification the tunnel shows while it runs (in the library, its foreground notification). */
    public static void setNotification(Notification n, int id) {
        notification = n;
        notificationId = id;
    }

    /** True once the user has given Android's VPN consent. */
    public static boolean IsPreparedForConnection(Context context) {
        return VpnService.prepare(context) == null;
    }

    public static AppConfigs.V2RAY_STATES getConnectionState() {
        return state;
    }

    /**
     * Reports CONNECTING, then CONNECTED on the main thread. Without VPN consent, or with a config
     * that is not JSON with at least one outbound, it reports DISCONNECTED instead.
     */
    public static void StartV2ray(Context context, String name, String config, ArrayList<String> blockedApps,
                                  StateListener stateListener) {
        appContext = context.getApplicationContext();
        listener = stateListener;
        final int mySession = ++session;
        report(AppConfigs.V2RAY_STATES.V2RAY_CONNECTING);
        boolean ok = IsPreparedForConnection(context);
        try {
            ok = ok && new JSONObject(config).getJSONArray("outbounds").length() > 0;
        } catch (Exception e) {
            ok = false;
        }
        final boolean connect = ok;
        MAIN.post(() -> {
            if (mySession != session) return;
            report(connect ? AppConfigs.V2RAY_STATES.V2RAY_CONNECTED : AppConfigs.V2RAY_STATES.V2RAY_DISCONNECTED);
        });
    }

    /**
     * Stops the tunnel (a pending start included); the listener given to StartV2ray is told
     * DISCONNECTED on the main thread, also when the tunnel was already down.
     */
    public static void StopV2ray(Context context, StateListener stateListener) {
        appContext = context.getApplicationContext();
        ++session;
        state = AppConfigs.V2RAY_STATES.V2RAY_DISCONNECTED;
        MAIN.post(() -> report(AppConfigs.V2RAY_STATES.V2RAY_DISCONNECTED));
    }

    private static void report(AppConfigs.V2RAY_STATES newState) {
        state = newState;
        showNotification(newState == AppConfigs.V2RAY_STATES.V2RAY_CONNECTED);
        StateListener l = listener;
        if (l != null) l.onStateListener(new V2State(newState));
    }

    private static void showNotification(boolean show) {
        if (notification == null || appContext == null) return;
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (show) nm.notify(notificationId, notification);
        else nm.cancel(notificationId);
    }
}
