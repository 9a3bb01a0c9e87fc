/*
 * No-op TextViewListener, so callers override only the callback they need.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.fadetextview;

public class TextViewListenerAdapter implements TextViewListener {
    @Override
    public void onTextStart() {

    }

    @Override
    public void onTextFinish() {

    }
}
