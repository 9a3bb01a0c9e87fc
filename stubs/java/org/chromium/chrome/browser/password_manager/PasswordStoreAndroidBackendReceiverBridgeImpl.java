// Stand-in for Chromium (host program): answers of the Android password store (only its native interface is used).
package org.chromium.chrome.browser.password_manager;

public class PasswordStoreAndroidBackendReceiverBridgeImpl {
    /** Work done in native code by the browser (see the Jni class beside it). */
    interface Natives {
        void onCompleteWithLogins(long nativePasswordStoreAndroidBackendReceiverBridgeImpl,
                int jobId, byte[] passwords);

        void onLoginChanged(long nativePasswordStoreAndroidBackendReceiverBridgeImpl, int jobId);

        void onError(long nativePasswordStoreAndroidBackendReceiverBridgeImpl, int jobId,
                int errorType, int apiErrorCode, boolean hasConnectionResult,
                int connectionResultStatusCode);
    }
}
