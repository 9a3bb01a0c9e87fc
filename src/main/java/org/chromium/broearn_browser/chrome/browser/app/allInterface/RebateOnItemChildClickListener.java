/*
 * Declares a listener that is called with a coin string when a child view of a list item is
 * clicked.
 */
package org.chromium.broearn_browser.chrome.browser.app.allInterface;

public interface RebateOnItemChildClickListener {
    void onItemChildClick(String coin);
}
