// Stand-in for Chromium (host program): one browser tab: its id, URL history (through its WebContents) and observers.
package org.chromium.chrome.browser.tab;

import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.GlobalRenderFrameHostId;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.NavigationHandle;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.WebContentsObserver;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one tab's id, visibility and observer list around its own WebContentsImpl, and turns that
 * WebContents' events into TabObserver calls. Observers are told over a copy of the list, so one
 * may add or remove observers while being told. After destroy, the observers are dropped and
 * getWebContents gives null.
 */
public class Tab {
    public static final int INVALID_TAB_ID = -1;
    private static int sNextId;

    private final int mId = sNextId++;
    private final boolean mIncognito;
    private final boolean mIsCustomTab;
    private final WebContentsImpl mWebContents = new WebContentsImpl();
    private final List<TabObserver> mObservers = new ArrayList<>();
    private WindowAndroid mWindowAndroid;
    private boolean mHidden = true;
    private boolean mDestroyed;

    public Tab(boolean incognito, boolean isCustomTab, WindowAndroid windowAndroid) {
        mIncognito = incognito;
        mIsCustomTab = isCustomTab;
        mWindowAndroid = windowAndroid;
        mWebContents.addObserver(new WebContentsObserver() {
            @Override
            public void didStartLoading(GURL url) {
                for (TabObserver o : observers()) {
                    o.onLoadStarted(Tab.this, true);
                    o.onPageLoadStarted(Tab.this, url);
                }
            }

            @Override
            public void didFinishNavigationInPrimaryMainFrame(NavigationHandle navigation) {
                if (!mIncognito) {
                    BrowsingHistoryBridge.recordVisit(navigation.getUrl(), navigation.getUrl().getSpec());
                }
                for (TabObserver o : observers()) {
                    o.onDidFinishNavigationInPrimaryMainFrame(Tab.this, navigation);
                    o.onUrlUpdated(Tab.this);
                }
            }

            @Override
            public void titleWasSet(String title) {
                for (TabObserver o : observers()) o.onTitleUpdated(Tab.this);
            }

            @Override
            public void didFinishLoadInPrimaryMainFrame(GlobalRenderFrameHostId rfhId, GURL url,
                    boolean isKnownValid, int rfhLifecycleState) {
                for (TabObserver o : observers()) {
                    o.onLoadProgressChanged(Tab.this, 1f);
                    o.onPageLoadFinished(Tab.this, url);
                }
            }

            @Override
            public void didStopLoading(GURL url, boolean isKnownValid) {
                for (TabObserver o : observers()) o.onLoadStopped(Tab.this, true);
            }
        });
    }

    private List<TabObserver> observers() {
        return new ArrayList<>(mObservers);
    }

    public int getId() {
        return mId;
    }

    /** The URL of the current navigation entry, set as soon as a load starts. */
    public GURL getUrl() {
        return mWebContents.getNavigationController().getCurrentUrl();
    }

    public String getTitle() {
        return mWebContents.getTitle();
    }

    public WebContents getWebContents() {
        return mDestroyed ? null : mWebContents;
    }

    public WindowAndroid getWindowAndroid() {
        return mWindowAndroid;
    }

    /** Moves the tab to another window (reparenting). */
    public void updateAttachment(WindowAndroid windowAndroid) {
        mWindowAndroid = windowAndroid;
    }

    public boolean isIncognito() {
        return mIncognito;
    }

    public boolean isCustomTab() {
        return mIsCustomTab;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public boolean isLoading() {
        return mWebContents.isLoading();
    }

    /**
     * Always false in this stub, unlike Chromium, whose tab reports when it shows an error page.
     */
    public boolean isShowingErrorPage() {
        return false;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void loadUrl(LoadUrlParams params) {
        for (TabObserver o : observers()) o.onLoadUrl(this, params, 0);
        mWebContents.getNavigationController().loadUrl(params);
    }

    public void reload() {
        mWebContents.getNavigationController().reload(true);
    }

    /**
     * Does nothing in this stub, unlike Chromium, where stopping a tab stops its page load.
     */
    public void stopLoading() {}

    public boolean canGoBack() {
        return mWebContents.getNavigationController().canGoBack();
    }

    public boolean canGoForward() {
        return mWebContents.getNavigationController().canGoForward();
    }

    public void goBack() {
        mWebContents.getNavigationController().goBack();
    }

    public void goForward() {
        mWebContents.getNavigationController().goForward();
    }

    public void show(int type) {
        if (!mHidden) return;
        mHidden = false;
        for (TabObserver o : observers()) o.onShown(this, type);
    }

    public void hide(int type) {
        if (mHidden) return;
        mHidden = true;
        for (TabObserver o : observers()) o.onHidden(this, type);
    }

    public void addObserver(TabObserver observer) {
        if (!mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeObserver(TabObserver observer) {
        mObservers.remove(observer);
    }

    public boolean hasObserver(TabObserver observer) {
        return mObservers.contains(observer);
    }

    public void destroy() {
        if (mDestroyed) return;
        for (TabObserver o : observers()) o.onDestroyed(this);
        mDestroyed = true;
        mObservers.clear();
        mWebContents.destroy();
    }
}
