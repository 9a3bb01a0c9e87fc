/*
 * Implements VelretixLogHelper.Natives by forwarding each call unchanged to the matching GEN_JNI
 * method, returning the native boolean for IsDebugLogEnable.
 */
package org.velretix.log;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixLogHelperJni implements VelretixLogHelper.Natives {
    private static VelretixLogHelper.Natives testInstance;

    @Override
    public void SetDebugLogEnable(boolean enable) {
        GEN_JNI.org_velretix_log_VelretixLogHelper_SetDebugLogEnable(enable);
    }

    @Override
    public boolean IsDebugLogEnable() {
        return GEN_JNI.org_velretix_log_VelretixLogHelper_IsDebugLogEnable();
    }
    /**
     * setInstanceForTesting always throws, so no mock can be installed through these hooks.
     */
    public static final JniStaticTestMocker<VelretixLogHelper.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixLogHelper.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixLogHelper.Natives instance) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixLogHelper.Natives get() {
        // Checks the native library's loaded state first, then returns a new stateless forwarder
        // on every call.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixLogHelperJni();
    }
}
