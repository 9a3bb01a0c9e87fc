// Stand-in for Chromium (host program): what a WebContents asks of its embedder.
package org.chromium.components.embedder_support.delegate;

import org.chromium.content_public.browser.WebContents;
import org.chromium.url.GURL;

public class WebContentsDelegateAndroid {
    public void webContentsCreated(WebContents sourceWebContents, long openerRenderProcessId,
            long openerRenderFrameId, String frameName, GURL targetUrl, WebContents newWebContents) {}
}
