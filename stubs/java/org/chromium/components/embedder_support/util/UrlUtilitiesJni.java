// Stand-in for Chromium (host program): the native half of UrlUtilities, done in Java.
package org.chromium.components.embedder_support.util;

import org.chromium.url.GURL;

public class UrlUtilitiesJni implements UrlUtilities.Natives {
    public static UrlUtilities.Natives get() {
        return new UrlUtilitiesJni();
    }

    /** A Google web search: a google.* host and the /search path with a q parameter. */
    @Override
    public boolean isGoogleSearchUrl(String url) {
        GURL gurl = new GURL(url);
        if (!UrlUtilities.isHttpOrHttps(gurl)) return false;
        String host = gurl.getHost();
        boolean googleHost = host.equals("google.com") || host.startsWith("google.")
                || host.startsWith("www.google.");
        return googleHost && gurl.getPath().equals("/search") && url.contains("q=");
    }
}
