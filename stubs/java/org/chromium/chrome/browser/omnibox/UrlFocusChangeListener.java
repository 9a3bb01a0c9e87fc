// Stand-in for Chromium (host program): told when the URL bar gains or loses focus.
package org.chromium.chrome.browser.omnibox;

public interface UrlFocusChangeListener {
    void onUrlFocusChange(boolean hasFocus);
}
