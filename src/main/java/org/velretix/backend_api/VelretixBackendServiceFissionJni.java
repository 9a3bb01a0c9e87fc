/*
 * Sends the two Fission requests from Java to native code. Each Natives method passes its
 * arguments unchanged to a static method on the GEN_JNI bridge class, and get() returns a bridge
 * object once the native-library check has run.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceFissionJni implements VelretixBackendServiceFission.Natives {
    private static VelretixBackendServiceFission.Natives testInstance;

    /**
     * Test hook that accepts no mock: setInstanceForTesting always throws RuntimeException, so a
     * test cannot install a fake Natives this way.
     */
    public static final JniStaticTestMocker<VelretixBackendServiceFission.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceFission.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceFission.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    @Override
    public void SendGetUserInfo(VelretixBackendServiceFission. GetUserInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceFission_SendGetUserInfo(callback);
    }
    @Override
    public void SendOpenBox(String invite_code, VelretixBackendServiceFission. OpenBoxCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceFission_SendOpenBox(invite_code, callback);
    }

    /**
     * Creates a new bridge on every call and keeps no instance;
     * NativeLibraryLoadedStatus.checkLoaded runs before the object is returned.
     */
    public static VelretixBackendServiceFission.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceFissionJni();
    }
}
