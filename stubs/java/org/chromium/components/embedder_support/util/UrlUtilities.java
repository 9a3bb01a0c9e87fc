// Stand-in for Chromium (host program): URL helpers.
package org.chromium.components.embedder_support.util;

import org.chromium.url.GURL;

public class UrlUtilities {
    /** Work done in native code by the browser. */
    public interface Natives {
        boolean isGoogleSearchUrl(String url);
    }

    public static boolean isNTPUrl(String url) {
        return url != null && isNTPUrl(new GURL(url));
    }

    public static boolean isNTPUrl(GURL url) {
        if (url == null || !url.isValid()) return false;
        String scheme = url.getScheme();
        // This check also accepts the velretix-native scheme, which Chromium's check does not.
        return ("velretix-native".equals(scheme) || "chrome-native".equals(scheme)
                       || "chrome".equals(scheme))
                && "newtab".equals(url.getHost());
    }

    public static boolean isHttpOrHttps(GURL url) {
        String scheme = url.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
