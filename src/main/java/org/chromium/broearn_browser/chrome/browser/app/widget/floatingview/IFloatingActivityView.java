/*
 * Declares adding, removing, showing and hiding a floating activity view, plus reading its
 * visibility and view.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

public interface IFloatingActivityView {
     FloatActivityManager add();
     FloatActivityManager remove();
     FloatActivityManager show();
     FloatActivityManager hide();
     int visibility();
     FloatActivityView getView();
}
