// Stand-in for Chromium (host program): the view of a WebContents; it draws nothing.
package org.chromium.components.embedder_support.view;

import android.content.Context;
import android.widget.FrameLayout;

import org.chromium.content_public.browser.ViewEventSink;
import org.chromium.content_public.browser.WebContents;

public class ContentView extends FrameLayout implements ViewEventSink.InternalAccessDelegate {
    private WebContents mWebContents;

    private ContentView(Context context, WebContents webContents) {
        super(context);
        mWebContents = webContents;
    }

    /**
     * The event offset handler is ignored, and no touch, key or focus input reaches the
     * WebContents, unlike Chromium's view.
     */
    public static ContentView createContentView(Context context, Object eventOffsetHandler,
            WebContents webContents) {
        return new ContentView(context, webContents);
    }

    public void setWebContents(WebContents webContents) {
        mWebContents = webContents;
    }
}
