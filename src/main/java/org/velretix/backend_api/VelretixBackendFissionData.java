/*
 * Reads fission data from native code, namely a status int, an invite code and an incentives
 * string, each through a fresh Natives from VelretixBackendFissionDataJni.get.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;

@JNINamespace("velretix::backend_api")
public class VelretixBackendFissionData {
    private VelretixBackendFissionData() {}
    private static Natives getNatives() {
        return VelretixBackendFissionDataJni.get();
    }
    /**
     * The int is not annotated with VelretixBackendFissionStatus, so lint does not check it
     * against those codes.
     */
    public static int GetStatus() {
      return getNatives().GetStatus();
    }
    public static String GetInviteCode() {
        return getNatives().GetInviteCode();
    }
    public static String GetIncentivesInfo() {
        return getNatives().GetIncentivesInfo();
    }
    @NativeMethods("velretix")
    public interface Natives {
        int GetStatus();
        String GetInviteCode();
        String GetIncentivesInfo();
    }
}
