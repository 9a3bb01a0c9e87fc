// Stand-in for Chromium (host program): colour helpers.
package org.chromium.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

public class ColorUtils {
    public static boolean inNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode
                       & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True when white text reads better than black on this background. */
    public static boolean shouldUseLightForegroundOnBackground(int backgroundColor) {
        double luminance = (0.2126 * Color.red(backgroundColor)
                + 0.7152 * Color.green(backgroundColor)
                + 0.0722 * Color.blue(backgroundColor)) / 255.0;
        return luminance < 0.5;
    }
}
