// Stand-in for Chromium (host program): the native library loader; nothing is loaded here.
package org.chromium.base.library_loader;

public class LibraryLoader {
    private static final LibraryLoader sInstance = new LibraryLoader();
    private boolean mMainDexInitialized;

    public static LibraryLoader getInstance() {
        return sInstance;
    }

    public void ensureMainDexInitialized() {
        mMainDexInitialized = true;
    }
}
