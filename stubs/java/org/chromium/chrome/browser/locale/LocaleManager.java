// Stand-in for Chromium (host program): locale-specific browser settings.
package org.chromium.chrome.browser.locale;

public class LocaleManager {
    private static final LocaleManager sInstance = new LocaleManager();
    private boolean mSearchEngineAutoSwitch = true;

    public static LocaleManager getInstance() {
        return sInstance;
    }

    /** Whether the search engine may change with the locale. */
    public void setSearchEngineAutoSwitch(boolean autoSwitch) {
        mSearchEngineAutoSwitch = autoSwitch;
    }
}
