// Stand-in for Chromium (host program): one search engine.
package org.chromium.components.search_engines;

/**
 * The values are plain fields, unlike Chromium's class, which reads each one from a native
 * TemplateURL. The last-visited time stays 0 until setLastVisitedTime is called.
 */
public class TemplateUrl {
    private final String mShortName;
    private final String mKeyword;
    private final String mUrl;
    private final int mPrepopulatedId;
    private long mLastVisitedTime;

    public TemplateUrl(String shortName, String keyword, String url, int prepopulatedId) {
        mShortName = shortName;
        mKeyword = keyword;
        mUrl = url;
        mPrepopulatedId = prepopulatedId;
    }

    public String getShortName() {
        return mShortName;
    }

    public String getKeyword() {
        return mKeyword;
    }

    /** The search URL with {searchTerms} where the query goes. */
    public String getURL() {
        return mUrl;
    }

    public int getPrepopulatedId() {
        return mPrepopulatedId;
    }

    public boolean getIsPrepopulated() {
        return mPrepopulatedId > 0;
    }

    public long getLastVisitedTime() {
        return mLastVisitedTime;
    }

    void setLastVisitedTime(long time) {
        mLastVisitedTime = time;
    }
}
