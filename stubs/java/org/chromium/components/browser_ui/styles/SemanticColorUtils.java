// Stand-in for Chromium (host program): semantic colours.
package org.chromium.components.browser_ui.styles;

import android.content.Context;

import com.velretix.browser.R;

public class SemanticColorUtils {
    public static int getBottomSystemNavColor(Context context) {
        return context.getColor(R.color.chromium_bottom_system_nav);
    }
}
