/*
 * Forwards the push messaging bridge's single native call to the generated static JNI entry point.
 * Callers obtain an instance through get(), which checks the native library's load status first.
 * Test mocking through TEST_HOOKS is refused.
 */
package org.chromium.chrome.browser.notifications;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class PushMessagingServiceBridgeJni implements PushMessagingServiceBridge.Natives {
    public static final JniStaticTestMocker<PushMessagingServiceBridge.Natives> TEST_HOOKS =
            new JniStaticTestMocker<PushMessagingServiceBridge.Natives>() {
        @Override
        public void setInstanceForTesting(PushMessagingServiceBridge.Natives instance) {
            // Mock injection is disabled here, so any attempt to set a test instance fails
            // immediately.
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };
    private static PushMessagingServiceBridge.Natives testInstance;

    @Override
    public void verifyAndRevokeNotificationsPermission(String origin, String profileId,
            boolean appLevelNotificationsEnabled) {
        // Passes all three arguments unchanged to the generated native method, and nothing is
        // returned.
        GEN_JNI.org_chromium_chrome_browser_notifications_PushMessagingServiceBridge_verifyAndRevokeNotificationsPermission(origin, profileId, appLevelNotificationsEnabled);
    }

    public static PushMessagingServiceBridge.Natives get() {
        // The load status is checked before construction, and each call returns a new instance
        // rather than a cached one.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new PushMessagingServiceBridgeJni();
    }
}
