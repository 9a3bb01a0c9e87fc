/*
 * Groups VPN-related backend calls: user info, two variants of node info, two payment requests and
 * a wallet address lookup. Each forwards to native code through VelretixBackendServiceVpnJni. All
 * but GetAllPutWalletAddress return nothing and reply through the shared ResponseCallback with a
 * success flag and a String body. GetAllPutWalletAddress instead returns its String directly.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.CalledByNative;

public class VelretixBackendServiceVpn {
    private VelretixBackendServiceVpn() {}

    public interface ResponseCallback {
        @CalledByNative
        public void Run(boolean success, String json_body);
    }

    public static void GetUserInfo(ResponseCallback callback) {
        VelretixBackendServiceVpnJni.get().GetUserInfo(callback);
    }

    public static void GetNodeInfo(String node_id, ResponseCallback callback) {
        VelretixBackendServiceVpnJni.get().GetNodeInfo(node_id, callback);
    }

    /**
     * This differs from GetNodeInfo only in passing an extra int type to native code.
     */
    public static void GetNodeInfoV2(String node_id, int type, ResponseCallback callback) {
        VelretixBackendServiceVpnJni.get().GetNodeInfoV2(node_id, type, callback);
    }

    /**
     * The eight request fields are forwarded in this exact order. The Natives and JNI signatures
     * list them in the same order, so adding or reordering a field means changing all three.
     */
    public static void SendRequestPay(int orderAmt, String channel, String desc, String productId, String productName, String attch, String remark, String returnUrl, ResponseCallback callback) {
        VelretixBackendServiceVpnJni.get().SendRequestPay(orderAmt, channel, desc, productId, productName, attch, remark, returnUrl, callback);
    }

    public static void SendRequestThirdpartPay(String json, ResponseCallback callback) {
        VelretixBackendServiceVpnJni.get().SendRequestThirdpartPay(json, callback);
    }

    public static String GetAllPutWalletAddress() {
        return VelretixBackendServiceVpnJni.get().GetAllPutWalletAddress();
    }

    public interface Natives {
        void GetUserInfo(ResponseCallback callback);
        void GetNodeInfo(String nodeId, ResponseCallback callback);
        void GetNodeInfoV2(String nodeId, int type, ResponseCallback callback);
        void SendRequestPay(int orderAmt, String channel, String desc, String productId, String productName, String attch, String remark, String returnUrl, ResponseCallback callback);
        void SendRequestThirdpartPay(String json, ResponseCallback callback);
        String GetAllPutWalletAddress();
    }
}
