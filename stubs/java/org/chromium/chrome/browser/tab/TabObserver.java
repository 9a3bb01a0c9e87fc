// Stand-in for Chromium (host program): observer of one tab.
package org.chromium.chrome.browser.tab;

import android.graphics.Bitmap;

import org.chromium.components.find_in_page.FindMatchRectsDetails;
import org.chromium.components.find_in_page.FindNotificationDetails;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.NavigationHandle;
import org.chromium.url.GURL;

/**
 * Lists the callbacks a tab can make to its observers. The stub Tab calls only some of them:
 * shown, hidden, destroyed, URL load, load start and stop, load progress, page start and finish,
 * main-frame navigation finish, and URL and title updates. The others never fire from it.
 */
public interface TabObserver {
    void onInitialized(Tab tab, String creationState);
    void onShown(Tab tab, int type);
    void onHidden(Tab tab, int type);
    void onClosingStateChanged(Tab tab, boolean closing);
    void onDestroyed(Tab tab);
    void onContentChanged(Tab tab);
    void onLoadUrl(Tab tab, LoadUrlParams params, int loadType);
    void onPageLoadStarted(Tab tab, GURL url);
    void onPageLoadFinished(Tab tab, GURL url);
    void onPageLoadFailed(Tab tab, int errorCode);
    void onRestoreStarted(Tab tab);
    void onRestoreFailed(Tab tab);
    void onFaviconUpdated(Tab tab, Bitmap icon, GURL iconUrl);
    void onTitleUpdated(Tab tab);
    void onUrlUpdated(Tab tab);
    void onSSLStateUpdated(Tab tab);
    void onCrash(Tab tab);
    void webContentsWillSwap(Tab tab);
    void onWebContentsSwapped(Tab tab, boolean didStartLoad, boolean didFinishLoad);
    void onContextMenuShown(Tab tab);
    void onCloseContents(Tab tab);
    void onLoadStarted(Tab tab, boolean toDifferentDocument);
    void onLoadStopped(Tab tab, boolean toDifferentDocument);
    void onLoadProgressChanged(Tab tab, float progress);
    void onUpdateUrl(Tab tab, GURL url);
    void onDidStartNavigationInPrimaryMainFrame(Tab tab, NavigationHandle navigationHandle);
    void onDidRedirectNavigation(Tab tab, NavigationHandle navigationHandle);
    void onDidFinishNavigationInPrimaryMainFrame(Tab tab, NavigationHandle navigationHandle);
    void didFirstVisuallyNonEmptyPaint(Tab tab);
    void onDidChangeThemeColor(Tab tab, int color);
    void onBackgroundColorChanged(Tab tab, int color);
    void onInteractabilityChanged(Tab tab, boolean isInteractable);
    void onRendererResponsiveStateChanged(Tab tab, boolean isResponsive);
    void onNavigationEntriesDeleted(Tab tab);
    void onFindResultAvailable(FindNotificationDetails result);
    void onFindMatchRectsAvailable(FindMatchRectsDetails result);
    void onVirtualKeyboardModeChanged(Tab tab, int mode);
    void onContentViewScrollingStateChanged(boolean scrolling);
    void onBrowserControlsOffsetChanged(Tab tab, int topControlsOffsetY, int bottomControlsOffsetY,
            int contentOffsetY, int topControlsMinHeightOffsetY, int bottomControlsMinHeightOffsetY);
}
