// Stand-in for Chromium (host program): URL formatting.
package org.chromium.components.url_formatter;

import org.chromium.url.GURL;

public class UrlFormatter {
    /** Adds http:// to text without a scheme, as the omnibox does for "example.com". */
    public static GURL fixupUrl(String uri) {
        String text = uri.trim();
        GURL url = new GURL(text);
        if (url.isValid() && (text.contains("://") || text.startsWith("about:")
                || text.startsWith("data:") || text.startsWith("javascript:"))) {
            return url;
        }
        return new GURL("http://" + text);
    }

    /** The scheme and host, as shown where the origin matters (e.g. https://example.com). */
    public static String formatUrlForSecurityDisplay(String uri, int schemeDisplay) {
        GURL url = new GURL(uri);
        if (!url.isValid()) return uri;
        if (url.getHost().isEmpty()) return url.getSpec();
        // 0: show the scheme, 1: omit http and https, 2: omit crypto schemes only.
        boolean omitScheme = schemeDisplay == 1
                && ("http".equals(url.getScheme()) || "https".equals(url.getScheme()));
        return omitScheme ? url.getHost() : url.getScheme() + "://" + url.getHost();
    }
}
