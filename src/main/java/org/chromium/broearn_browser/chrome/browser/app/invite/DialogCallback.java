/*
 * Callback that dialogs call from their positive button, passing a string.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

public interface DialogCallback {
    void positiveClickListener(String code);
}
