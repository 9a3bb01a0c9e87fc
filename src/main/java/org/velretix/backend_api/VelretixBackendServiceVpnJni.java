/*
 * Implements VelretixBackendServiceVpn.Natives, with each method calling its same-named GEN_JNI
 * method and passing the arguments through unchanged. get() checks that the native library is
 * loaded before returning a new instance, and it keeps no instance between calls. TEST_HOOKS
 * throws on any attempt to set a mock.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceVpnJni implements VelretixBackendServiceVpn.Natives {
    private static VelretixBackendServiceVpn.Natives testInstance;
    public static final JniStaticTestMocker<VelretixBackendServiceVpn.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceVpn.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceVpn.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    @Override
    public void GetUserInfo(VelretixBackendServiceVpn.ResponseCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceVpn_GetUserInfo(callback);
    }
    @Override
    public void GetNodeInfo(String node_id, VelretixBackendServiceVpn.ResponseCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceVpn_GetNodeInfo(node_id, callback);
    }
    @Override
    public void GetNodeInfoV2(String node_id, int type, VelretixBackendServiceVpn.ResponseCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceVpn_GetNodeInfoV2(node_id, type, callback);
    }
    @Override
    public void SendRequestPay(int orderAmt, String channel, String desc, String productId, String productName, String attch, String remark, String returnUrl, VelretixBackendServiceVpn.ResponseCallback callback) {
        // orderAmt is an int, so any amount is limited to int range. All nine arguments go to
        // GEN_JNI in the order they arrive.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceVpn_SendRequestPay(orderAmt, channel, desc, productId, productName, attch, remark, returnUrl, callback);
    }
    @Override
    public void SendRequestThirdpartPay(String json, VelretixBackendServiceVpn.ResponseCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceVpn_SendRequestThirdpartPay(json, callback);
    }

    @Override
    public String GetAllPutWalletAddress() {
        // This is the only method here that returns a value; the String from native code is passed
        // back unchanged.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceVpn_GetAllPutWalletAddress();
    }

    public static VelretixBackendServiceVpn.Natives get() {
        // The load check runs on every call, because each call builds a new instance.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceVpnJni();
    }
}
