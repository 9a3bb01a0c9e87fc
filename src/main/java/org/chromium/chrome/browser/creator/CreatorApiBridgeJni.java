/*
 * Implements CreatorApiBridge.Natives by forwarding each call to a generated static GEN_JNI
 * method, passing the arguments and callback through unchanged, so results arrive through the
 * callback rather than a return value. Callers obtain an instance through get(), which checks the
 * native library load status first.
 */
package org.chromium.chrome.browser.creator;

import org.chromium.base.Callback;
import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class CreatorApiBridgeJni implements CreatorApiBridge.Natives {
    public static final JniStaticTestMocker<CreatorApiBridge.Natives> TEST_HOOKS =
            new JniStaticTestMocker<CreatorApiBridge.Natives>() {
                @Override
                public void setInstanceForTesting(CreatorApiBridge.Natives instance) {
                    // Installing a mock always fails here, so tests cannot swap in a fake native
                    // implementation through this hook.
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };
    private static CreatorApiBridge.Natives testInstance;

    CreatorApiBridgeJni() {
    }

    @Override
    public void getCreator(String webChannelId, Callback<CreatorApiBridge.Creator> callback) {
        GEN_JNI.org_chromium_chrome_browser_creator_CreatorApiBridge_getCreator(webChannelId, callback);
    }

    @Override
    public void getWebId(String url, Callback<String> callback) {
        GEN_JNI.org_chromium_chrome_browser_creator_CreatorApiBridge_getWebId(url, callback);
    }

    public static CreatorApiBridge.Natives get() {
        // A new bridge object is returned on every call, and nothing is cached between calls.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new CreatorApiBridgeJni();
    }
}
