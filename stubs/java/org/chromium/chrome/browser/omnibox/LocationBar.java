// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.omnibox;

public interface LocationBar {
}
