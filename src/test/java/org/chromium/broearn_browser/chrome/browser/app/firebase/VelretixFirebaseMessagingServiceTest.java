/*
 * Delivers a hand-built RemoteMessage to the messaging service while the app has no running
 * processes, so the app is in the background. Checks the notification the service posts: its
 * title, its text, and a content intent that opens ChromeTabbedActivity carrying the message's
 * path as an extra. A second test checks that nothing is posted when the MESSAGE_NOTIFICATION
 * preference is false.
 */
package org.chromium.broearn_browser.chrome.browser.app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.chromium.broearn_browser.chrome.browser.app.setting.message.NotificationActivity;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A push message sent to the app while it is in the background shows a notification. */
@RunWith(RobolectricTestRunner.class)
public class VelretixFirebaseMessagingServiceTest {
    private NotificationManager mNotifications;

    @Before
    public void inBackground() {
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // With an empty process list, no process of the app is reported as running in the
        // foreground.
        shadowOf(am).setProcesses(Collections.emptyList());
        mNotifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static RemoteMessage push(String title, String body, String path) {
        // Keys with the gcm.n. prefix make up the message's notification part, while path, type,
        // id and event go into its data map; the path is what the test expects back on the
        // notification's intent.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("path", path);
        bundle.putString("type", "3");
        bundle.putString("id", "81");
        bundle.putString("event", "push_daily");
        return new RemoteMessage(bundle);
    }

    private void receive(RemoteMessage message) {
        // Robolectric.setupService creates the service and runs onCreate before the message is
        // delivered; idling the main looper afterwards runs any work posted while the message was
        // handled.
        Robolectric.setupService(VelretixFirebaseMessagingService.class).onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushShowsANotificationThatOpensItsLink() {
        SharedPreferencesManager.getInstance().writeBoolean(NotificationActivity.MESSAGE_NOTIFICATION, true);
        receive(push("Daily reward", "Your coins are waiting", "velretix://earnPage"));

        List<Notification> shown = shadowOf(mNotifications).getAllNotifications();
        // One push must produce exactly one notification.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Daily reward", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your coins are waiting", shadowOf(notification).getContentText().toString());
        // The PendingIntent's saved intent shows what tapping the notification would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChromeTabbedActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("velretix://earnPage", opens.getStringExtra("path"));
    }

    @Test
    public void noNotificationWhenPushIsTurnedOff() {
        SharedPreferencesManager.getInstance().writeBoolean(NotificationActivity.MESSAGE_NOTIFICATION, false);
        receive(push("Daily reward", "Your coins are waiting", "velretix://earnPage"));
        assertTrue(shadowOf(mNotifications).getAllNotifications().isEmpty());
        // Turns the preference back on so that state read later does not keep the off setting.
        SharedPreferencesManager.getInstance().writeBoolean(NotificationActivity.MESSAGE_NOTIFICATION, true);
    }
}
