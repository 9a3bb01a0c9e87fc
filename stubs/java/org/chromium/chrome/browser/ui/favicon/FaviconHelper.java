// Stand-in for Chromium (host program): favicons; none are stored, so requests answer with no image.
package org.chromium.chrome.browser.ui.favicon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.url.GURL;

public class FaviconHelper {
    /** Receives a favicon, or null when there is none. */
    public interface FaviconImageCallback {
        void onFaviconAvailable(Bitmap image, GURL iconUrl);
    }

    /** The icon shown before (or instead of) a site's favicon. */
    public static class DefaultFaviconHelper {
        public Drawable getDefaultFaviconDrawable(Resources resources, GURL pageUrl, boolean useDarkIcon) {
            return new ColorDrawable(useDarkIcon ? 0xFF5F6368 : 0xFFE8EAED);
        }
    }

    public boolean getForeignFaviconImageForURL(Profile profile, GURL pageUrl, int desiredSizeInPixel,
            FaviconImageCallback faviconImageCallback) {
        new Handler(Looper.getMainLooper()).post(
                () -> faviconImageCallback.onFaviconAvailable(null, pageUrl));
        return true;
    }
}
