/*
 * Asks native code for the balance at the given address. The reply comes back through
 * GetBalanceCallback.Run as an int code and a balance String.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.CalledByNative;

public class VelretixBackendServiceWalletHelper {
    private VelretixBackendServiceWalletHelper() {}

    public interface GetBalanceCallback {
        @CalledByNative
        public void Run(int code, String balance);
    }

    public static void SendGetBalance(String address, GetBalanceCallback callback) {
        VelretixBackendServiceWalletHelperJni.get().SendGetBalance(address, callback);
    }

    public interface Natives {
        void SendGetBalance(String address, GetBalanceCallback callback);
    }
}
