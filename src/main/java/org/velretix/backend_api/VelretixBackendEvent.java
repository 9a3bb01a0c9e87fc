/*
 * Registers and removes Java callbacks for named backend events in native code, each call going
 * through a fresh VelretixBackendEventJni. Removal takes the same event and key pair as
 * registration, so callers must keep the key they registered under.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;

@JNINamespace("velretix::backend_api")
public class VelretixBackendEvent {
    private VelretixBackendEvent() {}
    private static Natives getNatives() {
        return VelretixBackendEventJni.get();
    }
    public interface OnEventCallback {
        /**
         * Receives the event name and a params string.
         */
        void Run(String event, String parmas);
    }
    public static void RegisterEventCallback(String event, String key, OnEventCallback callback) {
        getNatives().RegisterEventCallback(event, key, callback);
    }
    public static void UnRegisterEventCallback(String event, String key) {
        getNatives().UnRegisterEventCallback(event, key);
    }
    @NativeMethods("velretix")
    public interface Natives {
        void RegisterEventCallback(String event, String key, OnEventCallback callback);
        void UnRegisterEventCallback(String event, String key);
    }
}
