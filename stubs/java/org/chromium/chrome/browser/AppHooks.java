// Stand-in for Chromium (host program): hooks that a browser build fills in; here they do nothing.
package org.chromium.chrome.browser;

public class AppHooks {
    /** Sets up Chime notifications. */
    public static class ChimeDelegate {
        public void initialize() {}
    }

    private static final AppHooks sInstance = new AppHooks();
    private final ChimeDelegate mChimeDelegate = new ChimeDelegate();

    public static AppHooks get() {
        return sInstance;
    }

    public ChimeDelegate getChimeDelegate() {
        return mChimeDelegate;
    }
}
