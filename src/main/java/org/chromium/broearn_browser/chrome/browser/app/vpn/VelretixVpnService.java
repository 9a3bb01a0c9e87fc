/*
 * Runs the tunnel as a TunService subclass. It supplies the foreground notification, which carries
 * a PendingIntent that brings the tabbed browser activity forward. It also listens for reload,
 * stop and close broadcasts, and either reloads or stops the tunnel. The overridden
 * registerReceiver and unregisterReceiver attach and detach closeReceiver.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.net.master.core.TunNotification;
import com.net.master.core.TunService;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.chrome.browser.ChromeTabbedActivity;

public class VelretixVpnService extends TunService {


    @Override
    public TunNotification notification() {
        // The channel id must match the one created by
        // VelretixVpnProxyNotification.makeNotificationChannel, because on API 26+ a notification
        // posted to a missing channel is not shown.
        return new VelretixVpnProxyNotification(this, "VelretixVpnChannelId", pendingIntent());
    }

    private PendingIntent pendingIntent() {
        try {
            Intent intent = new Intent(this, Class.forName(ChromeTabbedActivity.class.getName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 0x02 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // updates its extras, and FLAG_IMMUTABLE satisfies the explicit mutability rule from
            // API 31.
            return PendingIntent.getActivity(this, 0x02, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the class lookup fails, so the notification is then built with a null
        // intent.
        return null;
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("VelretixVpn", "vpn intent.getAction():" + intent.getAction());
            // RELOAD passes the whole intent on to reloadTun, while STOP and CLOSE both end the
            // tunnel the same way.
            if (intent.getAction().equals(Constants.ACTION_NET_REQUEST_RELOAD)) {
                reloadTun(intent);
            } else if (intent.getAction().equals(Constants.ACTION_NET_REQUEST_STOP) || intent.getAction().equals(Constants.ACTION_NET_REQUEST_CLOSE)) {
                stopTun(0, null);
            }
        }
    };

    @Override
    public void registerReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constants.ACTION_NET_REQUEST_RELOAD);
            intentFilter.addAction(Constants.ACTION_NET_REQUEST_STOP);
            intentFilter.addAction(Constants.ACTION_NET_REQUEST_CLOSE);
            // Only senders holding the permission "<package>.SERVICE" can deliver these actions. A
            // registration failure is logged, and the service keeps running without the receiver.
            registerReceiver(closeReceiver, intentFilter, ContextUtils.getApplicationContext().getPackageName() + ".SERVICE", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterReceiver() {
        // Base cleanup runs first. Unregistering a receiver that was never registered throws, and
        // the catch logs that and goes on.
        super.unregisterReceiver();
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
