// Stand-in for Chromium (host program): the browser's colours.
package org.chromium.components.browser_ui.styles;

import com.velretix.browser.R;

public class ChromeColors {
    /** The icon tint: light icons for dark backgrounds, dark icons otherwise. */
    public static int getPrimaryIconTintRes(boolean forceLightIconTint) {
        return forceLightIconTint ? R.color.chromium_icon_tint_light : R.color.chromium_icon_tint_dark;
    }
}
