// Stand-in for Chromium (host program): content layer helpers.
package org.chromium.chrome.browser.content;

import android.os.Build;

public class ContentUtils {
    /** A mobile browser user agent for this device. */
    public static String getBrowserUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.5615.39 Mobile Safari/537.36";
    }
}
