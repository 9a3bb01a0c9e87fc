// Stand-in for Chromium (host program): the secure DNS mode, kept in memory.
package org.chromium.chrome.browser.privacy.secure_dns;

public class SecureDnsBridge {
    /** Chromium's SecureDnsMode: 0 off, 1 automatic, 2 secure. */
    private static int sMode = 1;

    public static int getMode() {
        return sMode;
    }

    public static void setMode(int mode) {
        sMode = mode;
    }
}
