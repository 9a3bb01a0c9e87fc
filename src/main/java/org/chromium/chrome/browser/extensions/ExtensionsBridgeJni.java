/*
 * Forwards each ExtensionsBridge.Natives call to its generated GEN_JNI static method and adds no
 * logic. get() checks that the native library is loaded and returns a new, stateless forwarder.
 * The test hook throws instead of accepting a mock.
 */
package org.chromium.chrome.browser.extensions;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class ExtensionsBridgeJni implements ExtensionsBridge.Natives {

    public static final JniStaticTestMocker<ExtensionsBridge.Natives> TEST_HOOKS =
            new JniStaticTestMocker<ExtensionsBridge.Natives>() {
        @Override
        public void setInstanceForTesting(ExtensionsBridge.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    private static ExtensionsBridge.Natives testInstance;

    @Override
    public long init() {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionsBridge_init();
    }

    @Override
    public ExtensionActionItem[] getExtensionList(long nativeExtensionsBridge) {
        // The generated method returns a plain object that is cast to the item array; if native
        // code returns any other type, the call throws ClassCastException.
        return (ExtensionActionItem[]) GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionsBridge_getExtensionList(nativeExtensionsBridge);
    }

    @Override
    public void closePopup() {
        GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionsBridge_closePopup();
    }

    @Override
    public void destroy(long nativeExtensionsBridge) {
        GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionsBridge_destroy(nativeExtensionsBridge);
    }

    public static ExtensionsBridge.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new ExtensionsBridgeJni();
    }
}
