// Stand-in for Chromium (host program): observer of one WebContents' loads.
package org.chromium.content_public.browser;

import org.chromium.url.GURL;

public abstract class WebContentsObserver {
    public void didStartLoading(GURL url) {}

    public void didStopLoading(GURL url, boolean isKnownValid) {}

    public void didFinishNavigationInPrimaryMainFrame(NavigationHandle navigation) {}

    public void didFinishLoadInPrimaryMainFrame(GlobalRenderFrameHostId rfhId, GURL url,
            boolean isKnownValid, int rfhLifecycleState) {}

    public void didFailLoad(boolean isInPrimaryMainFrame, int errorCode, GURL failingUrl,
            int rfhLifecycleState) {}

    public void didFirstVisuallyNonEmptyPaint() {}

    public void titleWasSet(String title) {}
}
