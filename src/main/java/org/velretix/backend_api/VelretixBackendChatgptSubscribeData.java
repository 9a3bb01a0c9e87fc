/*
 * Reads ChatGPT subscription state from native code as an int status and a public-info string,
 * each call getting a fresh Natives from VelretixBackendChatgptSubscribeDataJni.get and returning
 * its result unchanged.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;

@JNINamespace("velretix::backend_api")
public class VelretixBackendChatgptSubscribeData {
    private VelretixBackendChatgptSubscribeData() {}
    private static Natives getNatives() {
        return VelretixBackendChatgptSubscribeDataJni.get();
    }
    public static int GetSubscribeStatus() {
        return getNatives().GetSubscribeStatus();
    }
    public static String GetSubscribePublicInfo() {
        return getNatives().GetSubscribePublicInfo();
    }
    @NativeMethods("velretix")
    public interface Natives {
        int GetSubscribeStatus();
        String GetSubscribePublicInfo();
    }
}
