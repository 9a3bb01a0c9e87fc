/*
 * Callback contract that reports the position of a tab when it is selected or reselected.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
