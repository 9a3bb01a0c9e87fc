// Stand-in for Chromium (host program): the back/forward list of one WebContents.
package org.chromium.content_public.browser;

import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {
    /** Told of each navigation, so that its WebContents can report it. */
    public interface Listener {
        void onNavigate(GURL url);
    }

    private final List<GURL> mEntries = new ArrayList<>();
    private int mIndex = -1;
    private final Listener mListener;
    private boolean mUseDesktopUserAgent;

    public NavigationController(Listener listener) {
        mListener = listener;
    }

    public void loadUrl(LoadUrlParams params) {
        while (mEntries.size() > mIndex + 1) mEntries.remove(mEntries.size() - 1);
        mEntries.add(new GURL(params.getUrl()));
        mIndex = mEntries.size() - 1;
        mListener.onNavigate(mEntries.get(mIndex));
    }

    public void reload(boolean checkForRepost) {
        if (mIndex >= 0) mListener.onNavigate(mEntries.get(mIndex));
    }

    public boolean canGoBack() {
        return mIndex > 0;
    }

    public boolean canGoForward() {
        return mIndex >= 0 && mIndex < mEntries.size() - 1;
    }

    public void goBack() {
        if (!canGoBack()) return;
        mIndex--;
        mListener.onNavigate(mEntries.get(mIndex));
    }

    public void goForward() {
        if (!canGoForward()) return;
        mIndex++;
        mListener.onNavigate(mEntries.get(mIndex));
    }

    public boolean getUseDesktopUserAgent() {
        return mUseDesktopUserAgent;
    }

    /** Switches between the desktop and the mobile site, reloading the page when asked. */
    public void setUseDesktopUserAgent(boolean override, boolean reloadOnChange) {
        if (mUseDesktopUserAgent == override) return;
        mUseDesktopUserAgent = override;
        if (reloadOnChange) reload(true);
    }

    /** The URL of the current entry; empty before the first load. */
    public GURL getCurrentUrl() {
        return mIndex >= 0 ? mEntries.get(mIndex) : new GURL("");
    }
}
