// Stand-in for Chromium (host program): favicon helpers.
package org.chromium.chrome.browser.ui.favicon;

import android.content.Context;
import android.graphics.Color;

import org.chromium.components.browser_ui.widget.RoundedIconGenerator;

public class FaviconUtils {
    /** A circular letter icon of 48dp with 20dp text on grey. */
    public static RoundedIconGenerator createCircularIconGenerator(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(48 * density);
        return new RoundedIconGenerator(size, size, size / 2, Color.GRAY, 20 * density);
    }
}
