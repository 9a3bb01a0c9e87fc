/*
 * Handles Firebase Cloud Messaging events for the app. When a message arrives, it reads the "path"
 * entry from the data payload and the image URL from the notification part, then passes the title,
 * body, path, URL and full data map to MessageManager. New tokens are reported through
 * FirebaseTokenReportUtils, and the returned Disposable is held so onDestroy can cancel it. A
 * private sendNotification builds a notification directly, rotating its notification id through a
 * counter stored in SharedPreferencesManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.velretix.browser.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.rxjava3.disposables.Disposable;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.report.FirebaseTokenReportUtils;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class VelretixFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "VelretixFirebaseMessagingService";

    private Disposable mDisposable;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data stays "" when the data payload is empty; if there is a payload but no "path" key,
        // Map.get returns null, and that null is passed on.
        String data = "";
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            data = remoteMessage.getData().get("path");
            handleNow(data);
        }
        // The URL stays "" unless the notification part has an image URL.
        String url = "";
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null) {
            url = remoteMessage.getNotification().getImageUrl().toString();
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String content = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
            // A notification with neither a title nor a body is dropped here, although the data
            // payload was already handled above.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) return;
            MessageManager.get().sendNotification(this, title, content, data, url, remoteMessage.getData());
        }


    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d(TAG, "onDeletedMessages... ");
    }

    @Override
    public void onNewToken(String s) {
        Log.e(TAG, "onNewToken Refreshed");
        sendRegistrationToServer(s);
    }


    private void scheduleJob() {
        Log.d(TAG, "scheduleJob: .........");
    }

    private void handleNow(String data) {
        Log.d(TAG, "data: " + data);
    }

    /**
     * Reports the FCM token to the server.
     */
    private void sendRegistrationToServer(String string) {
        // The Disposable is kept so that onDestroy can cancel a token report still in flight.
        mDisposable = FirebaseTokenReportUtils.getInstance().sendTokenToServer(string, getApplicationContext());
    }


    private void sendNotification(String title, String messageBody, String data) {
        Log.d(TAG, "sendNotification title: " + title + " messageBody: " + messageBody + " data: " + data);
        Intent intent = new Intent(this, ChromeTabbedActivity.class);
        // If ChromeTabbedActivity is already in the task, CLEAR_TOP removes the activities above
        // it instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("path",data);
        // The counter starts at 0, so the first id is 1. It wraps after 10000: a stored 10000
        // becomes 10001, which resets to 0. The same id serves as the PendingIntent request code,
        // so each notification gets its own PendingIntent, and FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier one.
        int notifyId = SharedPreferencesManager.getInstance().readInt("notify_id_firebase_key", 0);
        notifyId++;
        if (notifyId > 10000) {
            notifyId = 0;
        }
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag on a PendingIntent; the older
        // branch passes only FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String channelId = "velretix_default_channel";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_velretix_notification)
                        .setContentTitle(TextUtils.isEmpty(title) ? "Velretix" : title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from Android 8.0 on; creating a channel whose id already exists
        // adds no duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Velretix Notification";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The new id is stored before notify, so the next call continues counting from it.
        SharedPreferencesManager.getInstance().writeInt("notify_id_firebase_key", notifyId);
        notificationManager.notify(notifyId, notificationBuilder.build());
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only when a report was started and is not yet finished or cancelled.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
