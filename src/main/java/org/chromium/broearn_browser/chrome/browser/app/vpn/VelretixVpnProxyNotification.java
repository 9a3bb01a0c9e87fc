package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velretix.browser.R;
import com.net.master.core.TunNotification;

/**
 * Foreground notification for the tunnel service, with a custom layout and a close action.
 */
public class VelretixVpnProxyNotification extends TunNotification {

    public static final int VPN_NOTIFY_ID = 0x9999;

    private String channel;

    private NotificationCompat.Builder builder;
    private PendingIntent pendingIntent;

    public VelretixVpnProxyNotification(Service service, String channel, PendingIntent pendingIntent) {
        super(service, channel, pendingIntent);
        // Fields are set before init() because the builder needs the channel.
        this.channel = channel;
        this.pendingIntent = pendingIntent;
        init();
    }

    public void init() {
        RemoteViews bigContentView = new RemoteViews(getService().getPackageName(), R.layout.velretix_vpn_layout_tool_bar);
        builder = new NotificationCompat.Builder(getService(), channel);
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setCustomBigContentView(bigContentView);
        builder.setContent(bigContentView);
        // Tapping the notification body opens nothing.
        builder.setContentIntent(null);

        // The close button broadcasts ACTION_NET_REQUEST_CLOSE to this package only, and
        // VelretixVpnService stops the tunnel on it. API 31+ requires an explicit mutability flag.
        NotificationCompat.Action.Builder closeAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_navigation_close,
                "Velretix",
                PendingIntent.getBroadcast(getService(), 0,
                        new Intent(Constants.ACTION_NET_REQUEST_CLOSE)
                                .setPackage(getService().getPackageName()),
                        PendingIntent.FLAG_IMMUTABLE));
        closeAction.setShowsUserInterface(false);

        builder.addAction(closeAction.build());

    }

    @Override
    public void show() {
        // Uses a fixed id, so repeated calls update the same notification.
        getService().startForeground(VPN_NOTIFY_ID, builder.build());
    }

    @Override
    public void destroy() {
        getService().stopForeground(true);
    }


    /**
     * The id "VelretixVpnChannelId" must match the one passed by VelretixVpnService. On API 26+ the
     * channel must exist before show(). Re-creating an existing id keeps the settings already
     * stored.
     */
    public static void makeNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("VelretixVpnChannelId", "VelretixVpn", importance);
            // Register the channel with the system; you can't change the importance or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
