// Stand-in for Chromium (host program): feature switches; none of the features asked about are on.
package org.chromium.chrome.browser.flags;

public class ChromeFeatureList {
    /** A cached feature flag. */
    public static class CachedFlag {
        private final boolean mDefault;

        CachedFlag(boolean defaultValue) {
            mDefault = defaultValue;
        }

        public boolean isEnabled() {
            return mDefault;
        }
    }

    public static final CachedFlag sEarlyLibraryLoad = new CachedFlag(false);

    public static boolean isEnabled(String featureName) {
        return false;
    }
}
