// Stand-in for Chromium (host program): activity helpers.
package org.chromium.chrome.browser;

import com.velretix.browser.R;

public class ActivityUtils {
    /** The theme of the browser's activities. */
    public static int getThemeId() {
        return R.style.Theme_Chromium_Browser;
    }
}
