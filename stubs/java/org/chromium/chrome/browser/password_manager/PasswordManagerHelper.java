// Stand-in for Chromium (host program): password manager helpers.
package org.chromium.chrome.browser.password_manager;

public class PasswordManagerHelper {
    public static boolean usesUnifiedPasswordManagerUI() {
        return false;
    }
}
