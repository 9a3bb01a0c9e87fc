// Stand-in for Chromium (host program): a page's main frame.
package org.chromium.content_public.browser;

public interface RenderFrameHost {
    boolean isRenderFrameLive();
}
