// Stand-in for Chromium (host program): a WebContents that keeps its URLs and reports each load as
// started, committed, first painted and finished on the main thread; no page is fetched or rendered.
package org.chromium.content.browser.webcontents;

import android.os.Handler;
import android.os.Looper;

import org.chromium.content_public.browser.GlobalRenderFrameHostId;
import org.chromium.content_public.browser.JavaScriptCallback;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.content_public.browser.NavigationHandle;
import org.chromium.content_public.browser.RenderFrameHost;
import org.chromium.content_public.browser.RenderWidgetHostView;
import org.chromium.content_public.browser.ViewEventSink;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.WebContentsObserver;
import org.chromium.ui.OverscrollRefreshHandler;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.List;

public class WebContentsImpl implements WebContents {
    private static long sNextPointer = 1;

    private final long mPointer = sNextPointer++;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<WebContentsObserver> mObservers = new ArrayList<>();
    private final NavigationController mNavigationController =
            new NavigationController(this::onNavigate);
    private GURL mLastCommittedUrl = new GURL("");
    private String mTitle = "";
    private boolean mLoading;
    private boolean mDestroyed;

    private final RenderFrameHost mMainFrame = () -> !mDestroyed;
    private final RenderWidgetHostView mRenderWidgetHostView = () -> !mDestroyed;

    /**
     * Every navigation succeeds and commits in one posted task, so didFailLoad is never called;
     * Chromium fetches the page and may fail it.
     */
    private void onNavigate(GURL url) {
        mLoading = true;
        mHandler.post(() -> {
            if (mDestroyed) return;
            for (WebContentsObserver o : new ArrayList<>(mObservers)) o.didStartLoading(url);
            mLastCommittedUrl = url;
            NavigationHandle handle = new NavigationHandle(url, true, 0);
            for (WebContentsObserver o : new ArrayList<>(mObservers)) {
                o.didFinishNavigationInPrimaryMainFrame(handle);
            }
            // The title becomes the URL spec, whereas Chromium takes it from the loaded page.
            mTitle = url.getSpec();
            for (WebContentsObserver o : new ArrayList<>(mObservers)) o.titleWasSet(mTitle);
            for (WebContentsObserver o : new ArrayList<>(mObservers)) o.didFirstVisuallyNonEmptyPaint();
            mLoading = false;
            GlobalRenderFrameHostId frameId = new GlobalRenderFrameHostId(1, (int) mPointer);
            for (WebContentsObserver o : new ArrayList<>(mObservers)) {
                o.didFinishLoadInPrimaryMainFrame(frameId, url, true, 0);
                o.didStopLoading(url, true);
            }
        });
    }

    /**
     * Ignores all its arguments, unlike Chromium, which sets up the contents' view and window
     * here.
     */
    @Override
    public void initialize(String productVersion, ViewAndroidDelegate viewDelegate,
            ViewEventSink.InternalAccessDelegate accessDelegate, WindowAndroid windowAndroid,
            InternalsHolder internalsHolder) {}

    public long getPublicNativePointer() {
        return mPointer;
    }

    @Override
    public NavigationController getNavigationController() {
        return mNavigationController;
    }

    @Override
    public GURL getLastCommittedUrl() {
        return mLastCommittedUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public float getLoadProgress() {
        // Only two values, 0.1 while loading and 1 after, rather than Chromium's progress through
        // the load.
        return mLoading ? 0.1f : 1f;
    }

    @Override
    public RenderFrameHost getMainFrame() {
        return mMainFrame;
    }

    @Override
    public RenderWidgetHostView getRenderWidgetHostView() {
        return mRenderWidgetHostView;
    }

    @Override
    public void addObserver(WebContentsObserver observer) {
        if (!mObservers.contains(observer)) mObservers.add(observer);
    }

    @Override
    public void removeObserver(WebContentsObserver observer) {
        mObservers.remove(observer);
    }

    /** No script runs: the callback gets JSON null, as for a page that returns nothing. */
    @Override
    public void evaluateJavaScript(String script, JavaScriptCallback callback) {
        if (callback == null) return;
        mHandler.post(() -> callback.handleJavaScriptResult("null"));
    }

    @Override
    public void setOverscrollRefreshHandler(OverscrollRefreshHandler handler) {}

    @Override
    public void notifyRendererPreferenceUpdate() {}

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        mObservers.clear();
    }
}
