// Stand-in for Chromium (host program): pull-to-refresh on a page.
package org.chromium.ui;

public interface OverscrollRefreshHandler {
    boolean start(int type, float startX, float startY, boolean navigateForward);

    void pull(float xDelta, float yDelta);

    void release(boolean allowRefresh);

    void reset();

    void setEnabled(boolean enabled);
}
