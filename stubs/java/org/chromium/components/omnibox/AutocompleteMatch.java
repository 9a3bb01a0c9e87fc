// Stand-in for Chromium (host program): one omnibox suggestion.
package org.chromium.components.omnibox;

import org.chromium.url.GURL;

public class AutocompleteMatch {
    private final String mDisplayText;
    private final GURL mUrl;

    /**
     * This match keeps only display text and a URL, out of the many fields of Chromium's match.
     */
    public AutocompleteMatch(String displayText, GURL url) {
        mDisplayText = displayText;
        mUrl = url;
    }

    public String getDisplayText() {
        return mDisplayText;
    }

    public GURL getUrl() {
        return mUrl;
    }
}
