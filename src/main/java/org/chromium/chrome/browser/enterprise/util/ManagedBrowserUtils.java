package org.chromium.chrome.browser.enterprise.util;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.chrome.browser.profiles.Profile;

@JNINamespace("chrome::enterprise_util")
public class ManagedBrowserUtils {
    /**
     * Determine whether current browser is managed by native
     * @param profile Profile instance
     * @return true if the browser is managed, false otherwise
     */
    public static boolean isBrowserManaged(Profile profile) {
        return ManagedBrowserUtilsJni.get().isBrowserManaged(profile);
    }

    /**
     * A null profile returns an empty string without calling into native code.
     */
    public static String getBrowserManagerName(Profile profile) {
        if (profile != null) {
            return ManagedBrowserUtilsJni.get().getBrowserManagerName(profile);
        }
        return "";
    }

    /**
     * Bound to native functions in the chrome::enterprise_util namespace through generated JNI
     * glue.
     */
    public interface Natives {
        boolean isBrowserManaged(Profile profile);
        String getBrowserManagerName(Profile profile);
    }
}
