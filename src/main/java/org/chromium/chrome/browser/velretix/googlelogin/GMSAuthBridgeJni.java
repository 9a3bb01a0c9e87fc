/*
 * Routes GMSAuthBridge's native calls to the generated JNI entry point. Each get() call checks
 * that the native library is loaded and then returns a fresh stateless forwarder. Mocks cannot be
 * installed here, because the test hook always throws.
 */
package org.chromium.chrome.browser.velretix.googlelogin;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class GMSAuthBridgeJni implements GMSAuthBridge.Natives {

    private static GMSAuthBridge.Natives testInstance;

    public static final JniStaticTestMocker<GMSAuthBridge.Natives> TEST_HOOKS =
            new JniStaticTestMocker<GMSAuthBridge.Natives>() {
                @Override
                public void setInstanceForTesting(GMSAuthBridge.Natives instance) {
                    // Every attempt to install a test double ends here, so tests cannot replace
                    // the native FetchToken with this class.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    GMSAuthBridgeJni() {}

    @Override
    public void FetchToken(long nativeGMSAuthService, String accountID, String accessToken) {
        GEN_JNI.org_chromium_chrome_browser_velretix_googlelogin_GMSAuthBridge_FetchToken(nativeGMSAuthService, accountID, accessToken);
    }

    public static GMSAuthBridge.Natives get() {
        // This check runs before any native call can be made through the returned object.
        NativeLibraryLoadedStatus.checkLoaded(/* expectIsReady= */ false);
        return new GMSAuthBridgeJni();
    }

}
