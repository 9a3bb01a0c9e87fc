/*
 * Callback invoked with the floating root view that was clicked.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

public interface FloatClickListener {
    //click
    void onClick(FloatRobotRootView magnetView);

}
