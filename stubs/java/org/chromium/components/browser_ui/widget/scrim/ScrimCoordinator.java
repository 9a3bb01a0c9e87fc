// Stand-in for Chromium (host program): the dimming layer behind sheets and dialogs; it is never shown here.
package org.chromium.components.browser_ui.widget.scrim;

import android.content.Context;
import android.view.ViewGroup;

public class ScrimCoordinator {
    /** Tints the system bars along with the scrim. */
    public interface SystemUiScrimDelegate {
        void setStatusBarScrimFraction(float scrimFraction);

        void setNavigationBarScrimFraction(float scrimFraction);
    }

    public ScrimCoordinator(Context context, SystemUiScrimDelegate systemUiScrimDelegate,
            ViewGroup parent, int defaultColor) {}
}
