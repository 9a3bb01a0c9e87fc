// Stand-in for Chromium (host program): a display's metrics.
package org.chromium.ui.display;

import android.content.Context;

public class DisplayAndroid {
    private final float mDipScale;

    private DisplayAndroid(float dipScale) {
        mDipScale = dipScale;
    }

    public static DisplayAndroid getNonMultiDisplay(Context context) {
        // The density is read once for each call, and each call makes a new object, whereas
        // Chromium returns a shared display object that is kept up to date when the display
        // changes.
        return new DisplayAndroid(context.getResources().getDisplayMetrics().density);
    }

    public float getDipScale() {
        return mDipScale;
    }
}
