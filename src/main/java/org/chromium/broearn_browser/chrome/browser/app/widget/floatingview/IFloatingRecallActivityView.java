/*
 * Declares add, remove, show and hide for the floating recall activity view, each returning
 * FloatRecallActivityManager, plus visibility and getView.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

public interface IFloatingRecallActivityView {
     FloatRecallActivityManager add();
     FloatRecallActivityManager remove();
     FloatRecallActivityManager show();
     FloatRecallActivityManager hide();
     FloatRecallActivityView getView();
    int visibility();
}
