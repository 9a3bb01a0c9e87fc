/*
 * Contract for a tab entry: a title plus separate selected and unselected icon values.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
