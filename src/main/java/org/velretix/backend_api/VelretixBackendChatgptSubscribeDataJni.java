/*
 * Binds the subscription Natives to GEN_JNI static methods whose names mangle package, class and
 * method, with _1 standing for the underscore in backend_api. get checks that the native library
 * is loaded and returns a new instance with no instance state.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendChatgptSubscribeDataJni
    implements VelretixBackendChatgptSubscribeData.Natives {
  public static final JniStaticTestMocker<VelretixBackendChatgptSubscribeData.Natives>
        TEST_HOOKS = new JniStaticTestMocker<VelretixBackendChatgptSubscribeData.Natives>() {
    @Override
    public void setInstanceForTesting(
            VelretixBackendChatgptSubscribeData.Natives instance) {
      // Always thrown, so no mock can replace these natives.
      throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
    }
  };
    private static VelretixBackendChatgptSubscribeData.Natives testInstance;

    @Override
    public int GetSubscribeStatus() {
        // The status comes back as a plain int, not checked against
        // VelretixBackendChatgptSubscribeStatus.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendChatgptSubscribeData_GetSubscribeStatus();
    }

    @Override
    public String GetSubscribePublicInfo() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendChatgptSubscribeData_GetSubscribePublicInfo();
    }

    public static VelretixBackendChatgptSubscribeData.Natives get() {
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new VelretixBackendChatgptSubscribeDataJni();
  }
}
