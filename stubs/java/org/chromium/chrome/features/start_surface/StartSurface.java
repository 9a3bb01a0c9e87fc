// Stand-in for Chromium (host program): the start surface: whether the tab switcher is shown (state 2) or not (state 0).
package org.chromium.chrome.features.start_surface;

public class StartSurface {
    public static final int NOT_SHOWN = 0;
    public static final int SHOWN_TABSWITCHER = 2;

    private int mState = NOT_SHOWN;

    public int getStartSurfaceState() {
        return mState;
    }

    public void setStartSurfaceState(int state) {
        mState = state;
    }
}
