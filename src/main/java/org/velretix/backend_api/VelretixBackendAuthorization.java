/*
 * Exposes wallet addresses and coin types, the account list, the current account, authorization
 * status and tokens as static calls, each forwarding unchanged to a Natives from
 * VelretixBackendAuthorizationJni.get. UpdateSk is the only call that passes data into native
 * code.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;

/**
 * Static facade where every call crosses into native code in the velretix::backend_api namespace,
 * so the native library must be loaded first.
 */
@JNINamespace("velretix::backend_api")
public class VelretixBackendAuthorization {
    private VelretixBackendAuthorization() {}
    /**
     * Looked up on every call rather than cached, so each method builds a new Jni object and
     * repeats the library-loaded check.
     */
    private static Natives getNatives() {
        return VelretixBackendAuthorizationJni.get();
    }
    public static String GetCurrentWalletAddress() {
        return getNatives().GetCurrentWalletAddress();
    }
    public static int GetCurrentWalletCoinType() {
        return getNatives().GetCurrentWalletCoinType();
    }
    public static String GetAuthWalletAddress() {
        return getNatives().GetAuthWalletAddress();
    }
    public static int GetAuthWalletCoinType() {
        return getNatives().GetAuthWalletCoinType();
    }
    public static String GetAccountList() {
        return getNatives().GetAccountList();
    }
    public static String GetCurrentAccount() {
        return getNatives().GetCurrentAccount();
    }
    /**
     * Returns a plain int; it is not annotated with BEBackendAuthorizationStatus, so lint does not
     * check it against those codes.
     */
    public static int GetAuthorizationStatus() {
        return getNatives().GetAuthorizationStatus();
    }
    public static void UpdateSk(String sk) {
        getNatives().UpdateSk(sk);
    }
    public static String GetAuthToken() {
        return getNatives().GetAuthToken();
    }
    public static String GenerateGuestToken() {
        return getNatives().GenerateGuestToken();
    }
    /**
     * VelretixBackendAuthorizationJni implements this interface and must provide every method
     * listed here.
     */
    @NativeMethods("velretix")
    public interface Natives {
        String GetCurrentWalletAddress();
        int GetCurrentWalletCoinType();
        String GetAuthWalletAddress();
        int GetAuthWalletCoinType();
        String GetAccountList();
        String GetCurrentAccount();
        int GetAuthorizationStatus();
        void UpdateSk(String sk);
        String GetAuthToken();
        String GenerateGuestToken();
    }
}
