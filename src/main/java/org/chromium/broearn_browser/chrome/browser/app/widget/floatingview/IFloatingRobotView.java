/*
 * Declares add, remove and visibility calls for a floating robot view, each returning
 * FloatRobotManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

public interface IFloatingRobotView {
     FloatRobotManager add();
     FloatRobotManager remove();
     FloatRobotManager visibility();
     FloatRobotView getView();
}
