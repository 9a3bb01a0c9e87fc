/*
 * Forwards each ExtensionActionItem.Natives call to the matching static GEN_JNI method, whose name
 * joins the package, class and method. Every method passes the native pointer through untouched
 * and adds no logic of its own. get() checks that the native library is loaded and then returns a
 * new, stateless forwarder, so callers can call it freshly for each native call.
 */
package org.chromium.chrome.browser.extensions;

import android.graphics.Bitmap;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class ExtensionActionItemJni implements ExtensionActionItem.Natives {

    /**
     * Test hook that rejects mocks: any attempt to install one throws, so tests cannot swap in a
     * fake through it.
     */
    public static final JniStaticTestMocker<ExtensionActionItem.Natives> TEST_HOOKS =
            new JniStaticTestMocker<ExtensionActionItem.Natives>() {
        @Override
        public void setInstanceForTesting(ExtensionActionItem.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    private static ExtensionActionItem.Natives testInstance;

    @Override
    public String getId(long nativeExtensionActionItem) {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getId(nativeExtensionActionItem);
    }

    @Override
    public String getName(long nativeExtensionActionItem) {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getName(nativeExtensionActionItem);
    }

    @Override
    public String getDescription(long nativeExtensionActionItem) {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_GetDescription(nativeExtensionActionItem);
    }

    @Override
    public Bitmap getIcon(long nativeExtensionActionItem) {
        // The generated method returns a plain object that is cast to Bitmap; if native code
        // produces any other type, the call throws ClassCastException.
        return (Bitmap) GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getIcon(nativeExtensionActionItem);
    }

    @Override
    public void runUserAction(long nativeExtensionActionItem) {
        GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_runUserAction(nativeExtensionActionItem);
    }

    @Override
    public String getVersion(long nativeExtensionActionItem) {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getVersion(nativeExtensionActionItem);
    }

    @Override
    public long getUpdateTime(long nativeExtensionActionItem) {
        // Returns the native value unchanged; this layer applies no unit conversion.
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getUpdateTime(nativeExtensionActionItem);
    }

    @Override
    public String getInstallSource(long nativeExtensionActionItem) {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getInstallSource(nativeExtensionActionItem);
    }

    @Override
    public boolean isFullScreen(long nativeExtensionActionItem) {
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_isFullScreen(nativeExtensionActionItem);
    }

    @Override
    public String[] getPermissions(long nativeExtensionActionItem) {
        // Returns the native string array as it is, with no copying or filtering here.
        return GEN_JNI.org_chromium_chrome_browser_extensions_ExtensionActionItem_getPermissions(nativeExtensionActionItem);
    }

    /**
     * The library check runs on every call, before any forwarding happens.
     */
    public static ExtensionActionItem.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        // No instance is cached, because the forwarder holds no state.
        return new ExtensionActionItemJni();
    }
}
