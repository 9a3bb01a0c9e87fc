/*
 * Implements the wallet helper Natives interface by forwarding SendGetBalance to its GEN_JNI
 * native method. get() checks that the native library is loaded and returns a fresh instance each
 * call. TEST_HOOKS always throws, so no mock can be set.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceWalletHelperJni implements VelretixBackendServiceWalletHelper.Natives {
    private static VelretixBackendServiceWalletHelper.Natives testInstance;
    public static final JniStaticTestMocker<VelretixBackendServiceWalletHelper.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceWalletHelper.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceWalletHelper.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    @Override
    public void SendGetBalance(String address, VelretixBackendServiceWalletHelper.GetBalanceCallback callback) {
        // The address and callback pass through unchanged, and the balance reply arrives only
        // through the callback.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceWalletHelper_SendGetBalance(address, callback);
    }

    public static VelretixBackendServiceWalletHelper.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceWalletHelperJni();
    }
}
