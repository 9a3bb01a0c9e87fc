/*
 * Static front that sets and reads the debug-log switch through native calls; each call gets a new
 * VelretixLogHelperJni forwarder from getNatives().
 */
package org.velretix.log;

public class VelretixLogHelper {
    private VelretixLogHelper() {}

    private static Natives getNatives() {
        return VelretixLogHelperJni.get();
    }

    public static void SetDebugLogEnable(boolean enable) {
        getNatives().SetDebugLogEnable(enable);
    }

    public static boolean IsDebugLogEnable() {
        return getNatives().IsDebugLogEnable();
    }

    public interface Natives {
        void SetDebugLogEnable(boolean enable);
        boolean IsDebugLogEnable();
    }
}
