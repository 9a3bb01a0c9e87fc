// Stand-in for Chromium (host program): the omnibox's focus.
package org.chromium.chrome.browser.omnibox;

public interface OmniboxStub {
    boolean isUrlBarFocused();

    void setUrlBarFocus(boolean shouldBeFocused, String pastedText, int reason);

    void addUrlFocusChangeListener(UrlFocusChangeListener listener);
}
