// Stand-in for Chromium (host program): the location bar.
package org.chromium.chrome.browser.omnibox;

public interface LocationBar {
    OmniboxStub getOmniboxStub();
}
