/*
 * Implements the authorization Natives by forwarding each method to a matching static GEN_JNI
 * method, with arguments and results passed through unchanged. The GEN_JNI names follow JNI
 * mangling of package, class and method, so renaming any of them on the Java side needs the same
 * change in those names. get verifies the native library is loaded and returns a new instance,
 * which holds no instance state.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendAuthorizationJni
    implements VelretixBackendAuthorization.Natives {
  /**
   * Installing a mock always throws here, so tests cannot swap this implementation through
   * TEST_HOOKS.
   */
  public static final JniStaticTestMocker<VelretixBackendAuthorization.Natives>
        TEST_HOOKS = new JniStaticTestMocker<VelretixBackendAuthorization.Natives>() {
    @Override
    public void setInstanceForTesting( VelretixBackendAuthorization.Natives instance) {
      throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
    }
  };
    private static VelretixBackendAuthorization.Natives testInstance;

    @Override
    public String GetCurrentWalletAddress() {
        // In backend_1api the _1 is JNI's escape for the underscore in backend_api, so the name
        // reads org.velretix.backend_api.VelretixBackendAuthorization.GetCurrentWalletAddress.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetCurrentWalletAddress();
    }

    @Override
    public int GetCurrentWalletCoinType() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetCurrentWalletCoinType();
    }

    @Override
    public String GetAuthWalletAddress() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthWalletAddress();
    }

    @Override
    public int GetAuthWalletCoinType() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthWalletCoinType();
    }

    @Override
    public String GetAccountList() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetAccountList();
    }

    @Override
    public String GetCurrentAccount() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetCurrentAccount();
    }

    @Override
    public String GetAuthToken() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthToken();
    }

    @Override
    public String GenerateGuestToken() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GenerateGuestToken();
    }

    @Override
    public int GetAuthorizationStatus() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_GetAuthorizationStatus();
    }

    @Override
    public void UpdateSk(String sk) {
        // sk goes to native code as given, with no null or empty check on the Java side.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendAuthorization_UpdateSk(sk);
    }

    public static VelretixBackendAuthorization.Natives get() {
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new VelretixBackendAuthorizationJni();
  }
}
