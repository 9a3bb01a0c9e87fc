// Stand-in for Chromium (host program): one finished navigation.
package org.chromium.content_public.browser;

import org.chromium.url.GURL;

public class NavigationHandle {
    private final GURL mUrl;
    private final boolean mHasCommitted;
    private final int mErrorCode;

    public NavigationHandle(GURL url, boolean hasCommitted, int errorCode) {
        mUrl = url;
        mHasCommitted = hasCommitted;
        mErrorCode = errorCode;
    }

    public GURL getUrl() {
        return mUrl;
    }

    public boolean hasCommitted() {
        return mHasCommitted;
    }

    /**
     * A nonzero error code here; Chromium keeps a separate flag.
     */
    public boolean isErrorPage() {
        return mErrorCode != 0;
    }

    public int errorCode() {
        return mErrorCode;
    }
}
