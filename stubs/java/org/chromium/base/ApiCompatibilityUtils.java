// Stand-in for Chromium (host program): small platform helpers.
package org.chromium.base;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class ApiCompatibilityUtils {
    /**
     * Chromium also sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, clearing it when the status and
     * navigation bars are both black; this stub only sets the colour.
     */
    public static void setStatusBarColor(Window window, int statusBarColor) {
        window.setStatusBarColor(statusBarColor);
    }

    public static void setStatusBarIconColor(View rootView, boolean useDarkIcons) {
        int flags = rootView.getSystemUiVisibility();
        if (useDarkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        rootView.setSystemUiVisibility(flags);
    }

    public static void setImageTintList(ImageView view, ColorStateList tintList) {
        view.setImageTintList(tintList);
    }

    public static int compareLong(long lhs, long rhs) {
        return Long.compare(lhs, rhs);
    }
}
