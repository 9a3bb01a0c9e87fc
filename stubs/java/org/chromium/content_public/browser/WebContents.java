// Stand-in for Chromium (host program): the contents of one page; it keeps the navigation entries and loads nothing.
package org.chromium.content_public.browser;

import org.chromium.ui.OverscrollRefreshHandler;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.url.GURL;

public interface WebContents {
    /** Holder of the Java-side internals of a WebContents. */
    interface InternalsHolder {}

    static InternalsHolder createDefaultInternalsHolder() {
        return new InternalsHolder() {};
    }

    void initialize(String productVersion, ViewAndroidDelegate viewDelegate,
            ViewEventSink.InternalAccessDelegate accessDelegate, WindowAndroid windowAndroid,
            InternalsHolder internalsHolder);

    NavigationController getNavigationController();

    GURL getLastCommittedUrl();

    String getTitle();

    boolean isLoading();

    float getLoadProgress();

    RenderFrameHost getMainFrame();

    RenderWidgetHostView getRenderWidgetHostView();

    void addObserver(WebContentsObserver observer);

    void removeObserver(WebContentsObserver observer);

    void evaluateJavaScript(String script, JavaScriptCallback callback);

    void setOverscrollRefreshHandler(OverscrollRefreshHandler handler);

    void notifyRendererPreferenceUpdate();

    boolean isDestroyed();

    void destroy();
}
