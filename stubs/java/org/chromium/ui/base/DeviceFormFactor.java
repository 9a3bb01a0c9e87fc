// Stand-in for Chromium (host program): phone or tablet, from the smallest screen width.
package org.chromium.ui.base;

import android.content.Context;

public class DeviceFormFactor {
    private static final int MINIMUM_TABLET_WIDTH_DP = 600;

    public static boolean isNonMultiDisplayContextOnTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp
                >= MINIMUM_TABLET_WIDTH_DP;
    }
}
