/*
 * Implements the subscribe Natives by forwarding each of its four calls, arguments unchanged, to a
 * GEN_JNI static method. get() checks the native library status and returns a new instance.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceChatGPTSubscribeJni implements VelretixBackendServiceChatGPTSubscribe.Natives {
    /**
     * Any attempt to set a test instance here throws RuntimeException.
     */
    public static final JniStaticTestMocker<VelretixBackendServiceChatGPTSubscribe.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceChatGPTSubscribe.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceChatGPTSubscribe.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    private static VelretixBackendServiceChatGPTSubscribe.Natives testInstance;

    @Override
    public void TryGetUserSubscribeInfo( VelretixBackendServiceChatGPTSubscribe.GetUserSubscribeInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_TryGetUserSubscribeInfo( callback);
    }

    @Override
    public void SendGetSubscribePackageInfo( String type,  VelretixBackendServiceChatGPTSubscribe.GetSubscribePackageInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_SendGetSubscribePackageInfo( type, callback);
    }

    /**
     * The parameter is named piece_id here and package_id in the interface; it is the same value,
     * passed straight to native code.
     */
    @Override
    public boolean SendSubscribe( String piece_id,  VelretixBackendServiceChatGPTSubscribe.SubscribeCallabck callback) {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_SendSubscribe( piece_id, callback);
    }

    /**
     * The refreshed state reaches RefreshSubscribeOrderStateCallback as a result code and an int
     * order state.
     */
    @Override
    public void SendRefreshSubscribeOrderState( String order_id, VelretixBackendServiceChatGPTSubscribe.RefreshSubscribeOrderStateCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceChatGPTSubscribe_SendRefreshSubscribeOrderState( order_id, callback);
    }

    /**
     * No caching: each call allocates a new stateless wrapper.
     */
    public static VelretixBackendServiceChatGPTSubscribe.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceChatGPTSubscribeJni();
    }
}
