// Stand-in for Chromium (host program): the privacy sandbox state.
package org.chromium.chrome.browser.privacy_sandbox;

public class PrivacySandboxBridge {
    public static boolean isPrivacySandboxRestricted() {
        return false;
    }
}
