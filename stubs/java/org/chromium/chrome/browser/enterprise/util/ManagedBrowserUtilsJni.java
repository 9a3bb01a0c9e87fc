// Stand-in for Chromium (host program): the generated Jni class of ManagedBrowserUtils.
package org.chromium.chrome.browser.enterprise.util;

import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.chrome.browser.profiles.Profile;

/**
 * Forwards each Natives call to its GEN_JNI entry; get() checks the native library's load state,
 * then returns a new instance.
 */
class ManagedBrowserUtilsJni implements ManagedBrowserUtils.Natives {
    @Override
    public boolean isBrowserManaged(Profile profile) {
        return GEN_JNI.org_chromium_chrome_browser_enterprise_util_ManagedBrowserUtils_isBrowserManaged(profile);
    }

    @Override
    public String getBrowserManagerName(Profile profile) {
        return GEN_JNI.org_chromium_chrome_browser_enterprise_util_ManagedBrowserUtils_getBrowserManagerName(profile);
    }

    public static ManagedBrowserUtils.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new ManagedBrowserUtilsJni();
    }
}
