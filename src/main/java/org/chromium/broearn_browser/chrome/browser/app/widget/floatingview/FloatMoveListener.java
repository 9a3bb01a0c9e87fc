/*
 * Callback invoked with the floating root view when it moves.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

public interface FloatMoveListener {
    /**
     * 移动事件监听
     * @param v
     */
    void onMove(FloatRobotRootView v);
}
