/*
 * Implements the reward Natives interface by sending GetRewardInfo to its GEN_JNI native method.
 * get() checks that the native library is loaded and returns a new instance on each call.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceRewardJni implements VelretixBackendServiceReward.Natives {
    private static VelretixBackendServiceReward.Natives testInstance;
    public static final JniStaticTestMocker<VelretixBackendServiceReward.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceReward.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceReward.Natives instance) {
            // Any mock, including null, is rejected by throwing, so tests cannot swap in a fake
            // here.
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    @Override
    public void GetRewardInfo(VelretixBackendServiceReward.ResponseCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceReward_GetRewardInfo(callback);
    }

    public static VelretixBackendServiceReward.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceRewardJni();
    }
}
