/*
 * Forwards password-store job results from Java to native code: each method passes the native
 * object handle and job id straight to a matching static GEN_JNI entry point, which makes the call
 * across JNI. Callers get an instance through get(), which checks the native library's loaded
 * state first.
 */
package org.chromium.chrome.browser.password_manager;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class PasswordStoreAndroidBackendReceiverBridgeImplJni implements PasswordStoreAndroidBackendReceiverBridgeImpl.Natives {
    private static PasswordStoreAndroidBackendReceiverBridgeImpl.Natives testInstance;

    @Override
    public void onCompleteWithLogins(long nativePasswordStoreAndroidBackendReceiverBridgeImpl, int jobId, byte[] passwords) {
        GEN_JNI.org_chromium_chrome_browser_password_1manager_PasswordStoreAndroidBackendReceiverBridgeImpl_onCompleteWithLogins(nativePasswordStoreAndroidBackendReceiverBridgeImpl, jobId, passwords);
    }

    @Override
    public void onLoginChanged(long nativePasswordStoreAndroidBackendReceiverBridgeImpl, int jobId) {
        GEN_JNI.org_chromium_chrome_browser_password_1manager_PasswordStoreAndroidBackendReceiverBridgeImpl_onLoginChanged(nativePasswordStoreAndroidBackendReceiverBridgeImpl, jobId);
    }

    @Override
    public void onError(long nativePasswordStoreAndroidBackendReceiverBridgeImpl, int jobId, int errorType, int apiErrorCode, boolean hasConnectionResult, int connectionResultStatusCode) {
        GEN_JNI.org_chromium_chrome_browser_password_1manager_PasswordStoreAndroidBackendReceiverBridgeImpl_onError(nativePasswordStoreAndroidBackendReceiverBridgeImpl, jobId, errorType, apiErrorCode, hasConnectionResult, connectionResultStatusCode);
    }

    /**
     * Each call builds a new instance rather than returning a shared one, after checkLoaded(false)
     * verifies the native library state.
     */
    public static PasswordStoreAndroidBackendReceiverBridgeImpl.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new PasswordStoreAndroidBackendReceiverBridgeImplJni();
    }

    public static final JniStaticTestMocker<PasswordStoreAndroidBackendReceiverBridgeImpl.Natives> TEST_HOOKS = new JniStaticTestMocker<PasswordStoreAndroidBackendReceiverBridgeImpl.Natives>() {
        @Override
        public void setInstanceForTesting(PasswordStoreAndroidBackendReceiverBridgeImpl.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };
}
