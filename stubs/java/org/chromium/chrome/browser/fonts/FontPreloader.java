// Stand-in for Chromium (host program): preloads downloadable fonts; there are none to load.
package org.chromium.chrome.browser.fonts;

import android.content.Context;

public class FontPreloader {
    private static final FontPreloader sInstance = new FontPreloader();

    public static FontPreloader getInstance() {
        return sInstance;
    }

    public void load(Context context) {}
}
