// Stand-in for Chromium (host program): one URL of the browsing history, with its visit times.
package org.chromium.chrome.browser.history;

import org.chromium.url.GURL;

public class HistoryItem {
    private final GURL mUrl;
    private final String mDomain;
    private final String mTitle;
    private final long mTimestamp;
    private final boolean mWasBlockedVisit;

    public HistoryItem(GURL url, String domain, String title, long mostRecentJavaTimestamp,
            boolean blockedVisit) {
        mUrl = url;
        mDomain = domain;
        mTitle = title;
        mTimestamp = mostRecentJavaTimestamp;
        mWasBlockedVisit = blockedVisit;
    }

    public GURL getUrl() {
        return mUrl;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean wasBlockedVisit() {
        return mWasBlockedVisit;
    }

    /** Opens the URL in the browser. */
    public void onItemClicked() {
        BrowsingHistoryBridge.openUrl(mUrl);
    }

    /** Removes every visit to the URL. */
    public void onItemRemoved() {
        BrowsingHistoryBridge.removeVisits(mUrl);
    }
}
