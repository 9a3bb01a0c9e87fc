/*
 * Forwards event registration and removal to GEN_JNI static methods, passing event, key and the
 * callback object through unchanged. get checks the native library is loaded and returns a new
 * instance, and TEST_HOOKS rejects every mock by throwing.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendEventJni
    implements VelretixBackendEvent.Natives {
  public static final JniStaticTestMocker<VelretixBackendEvent.Natives>
        TEST_HOOKS = new JniStaticTestMocker<VelretixBackendEvent.Natives>() {
    @Override
    public void setInstanceForTesting( VelretixBackendEvent.Natives instance) {
      throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
    }
  };
    private static VelretixBackendEvent.Natives testInstance;

    @Override
    public void RegisterEventCallback(String event, String key,
            VelretixBackendEvent.OnEventCallback callback) {
        // The callback crosses JNI as a Java object; no null check is made here, so a null reaches
        // native code as is.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendEvent_RegisterEventCallback(event, key, callback);
    }

    @Override
    public void UnRegisterEventCallback(String event, String key) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendEvent_UnRegisterEventCallback(event, key);
    }

    public static VelretixBackendEvent.Natives get() {
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new VelretixBackendEventJni();
  }
}
