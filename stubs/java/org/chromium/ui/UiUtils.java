// Stand-in for Chromium (host program): UI helpers.
package org.chromium.ui;

import android.view.View;
import android.view.ViewGroup;

public class UiUtils {
    public static boolean isSystemUiThemingDisabled() {
        // Always false here; Chromium decides from the device.
        return false;
    }

    public static boolean removeViewFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) return false;
        parent.removeView(view);
        return true;
    }
}
