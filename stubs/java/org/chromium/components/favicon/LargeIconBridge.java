// Stand-in for Chromium (host program): site icons; no icons are stored, so every request gets the fallback colour.
package org.chromium.components.favicon;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.url.GURL;

public class LargeIconBridge {
    /** Chromium's grey for sites without an icon. */
    private static final int DEFAULT_FALLBACK_COLOR = 0xFF787878;

    /** Receives an icon, or null and a colour to draw a letter icon with. */
    public interface LargeIconCallback {
        void onLargeIconAvailable(
                Bitmap icon, int fallbackColor, boolean isFallbackColorDefault, int iconType);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    public LargeIconBridge(Profile profile) {}

    public void createCache(int cacheSizeBytes) {}

    public boolean getLargeIconForUrl(GURL pageUrl, int desiredSizePx, LargeIconCallback callback) {
        if (mDestroyed) return false;
        mHandler.post(() -> callback.onLargeIconAvailable(null, DEFAULT_FALLBACK_COLOR, true, 0));
        return true;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
