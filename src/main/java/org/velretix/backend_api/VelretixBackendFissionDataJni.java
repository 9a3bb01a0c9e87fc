/*
 * Backs the fission Natives with one GEN_JNI static call per method, named by JNI mangling where
 * _1 stands for the underscore in backend_api. get checks the native library is loaded and returns
 * a new instance with no instance state.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendFissionDataJni
    implements VelretixBackendFissionData.Natives {
  public static final JniStaticTestMocker<VelretixBackendFissionData.Natives>
        TEST_HOOKS = new JniStaticTestMocker<VelretixBackendFissionData.Natives>() {
    @Override
    public void setInstanceForTesting( VelretixBackendFissionData.Natives instance) {
      // Any attempt to set a mock throws, so tests cannot inject one through TEST_HOOKS.
      throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
    }
  };
    private static VelretixBackendFissionData.Natives testInstance;

    @Override
    public int GetStatus() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendFissionData_GetStatus();
    }

    @Override
    public String GetInviteCode() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendFissionData_GetInviteCode();
    }

    @Override
    public String GetIncentivesInfo() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendFissionData_GetIncentivesInfo();
    }

    public static VelretixBackendFissionData.Natives get() {
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new VelretixBackendFissionDataJni();
  }
}
