package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

/**
 * What a tapped menu button belongs to: the side (RIGHT_DIRECTION -1 or LEFT_DIRECTION 1) and the
 * button's index on that side. closeMenu() slides the row shut.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout mLayout;
    private final int mDirection;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position) {
        mLayout = layout;
        mDirection = direction;
        mPosition = position;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getPosition() {
        return mPosition;
    }

    public void closeMenu() {
        mLayout.smoothCloseMenu();
    }
}
