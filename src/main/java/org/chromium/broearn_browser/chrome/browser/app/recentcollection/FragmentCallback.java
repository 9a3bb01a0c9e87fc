/*
 * Declares one no-argument callback for reporting a delete action.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

public interface FragmentCallback {
    void deleteCallback();
}
