// Stand-in for Chromium (host program): the id of a render frame.
package org.chromium.content_public.browser;

public class GlobalRenderFrameHostId {
    private final int mChildId;
    private final int mFrameRoutingId;

    public GlobalRenderFrameHostId(int childId, int frameRoutingId) {
        mChildId = childId;
        mFrameRoutingId = frameRoutingId;
    }
}
