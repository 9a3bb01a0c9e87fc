/*
 * Callback pair, signalled when text starts and when it finishes.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.fadetextview;

public interface TextViewListener {
    void onTextStart();
    void onTextFinish();
}
