// Stand-in for Chromium (host program): push messaging (only its native interface is used).
package org.chromium.chrome.browser.notifications;

public class PushMessagingServiceBridge {
    /** Work done in native code by the browser (see PushMessagingServiceBridgeJni). */
    interface Natives {
        void verifyAndRevokeNotificationsPermission(
                String origin, String profileId, boolean appLevelNotificationsEnabled);
    }
}
