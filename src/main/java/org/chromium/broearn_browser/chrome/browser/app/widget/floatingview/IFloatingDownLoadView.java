/*
 * Declares add, remove and visibility calls for a floating download view, each returning
 * FloatDownLoadManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

public interface IFloatingDownLoadView {
     FloatDownLoadManager add();
     FloatDownLoadManager remove();
     FloatDownLoadManager visibility();
     FloatDownLoadView getView();
}
