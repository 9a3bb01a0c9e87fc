/*
 * Implements the auth Natives by forwarding four calls to GEN_JNI native entry points. get()
 * checks the native library status and returns a new stateless instance.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceAuthJni implements VelretixBackendServiceAuth.Natives {
    /**
     * setInstanceForTesting always throws, so no mock can be installed through this hook.
     */
    public static final JniStaticTestMocker<VelretixBackendServiceAuth.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceAuth.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceAuth.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    private static VelretixBackendServiceAuth.Natives testInstance;

    /**
     * Returns true without reaching native code and without running callback.
     */
    @Override
    public boolean RequestAuth(VelretixBackendServiceAuth.RequestAuthCallback callback) {
        return true;
    };

    @Override
    public void RequestAuthWithType( String select_address, int account_type,  VelretixBackendServiceAuth.RequestAuthCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceAuth_RequestAuthWithType( select_address, account_type, callback);
    }

    @Override
    public boolean RequestBackUp( String select_address, int account_type,  VelretixBackendServiceAuth.RequestAuthCallback callback) {
        // The generated entry point is spelled RequestBackup, with a lower-case u, unlike this
        // method's name; the name used here must match the generated GEN_JNI method exactly.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceAuth_RequestBackup( select_address, account_type, callback);
    }

    @Override
    public boolean SwitchAccount( String select_address, int account_type) {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceAuth_SwitchAccount( select_address, account_type);
    }

    @Override
    public void AddAccount(int account_type, VelretixBackendServiceAuth.RequestAuthCallback callback) {
        // Returns nothing; the outcome reaches callback only.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceAuth_AddAccount(account_type, callback);
    }

    /**
     * Builds a new wrapper on each call; nothing is cached.
     */
    public static VelretixBackendServiceAuth.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceAuthJni();
    }
}
