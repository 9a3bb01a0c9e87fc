// Stand-in for Chromium (host program): one most-visited site.
package org.chromium.chrome.browser.suggestions;

import org.chromium.url.GURL;

public class SiteSuggestion {
    /** Sites the user visits most (Chromium's TileSource.TOP_SITES). */
    public static final int SOURCE_TOP_SITES = 0;

    public final String title;
    public final GURL url;
    public final int source;

    public SiteSuggestion(String title, GURL url, int source) {
        this.title = title;
        this.url = url;
        this.source = source;
    }
}
