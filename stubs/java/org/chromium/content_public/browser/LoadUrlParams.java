// Stand-in for Chromium (host program): the parameters of a URL load.
package org.chromium.content_public.browser;

import org.chromium.url.GURL;

public class LoadUrlParams {
    private final String mUrl;
    private final int mTransitionType;

    public LoadUrlParams(String url) {
        this(url, 0);
    }

    public LoadUrlParams(GURL url) {
        this(url.getSpec(), 0);
    }

    public LoadUrlParams(String url, int transitionType) {
        mUrl = url;
        mTransitionType = transitionType;
    }

    public String getUrl() {
        return mUrl;
    }
}
