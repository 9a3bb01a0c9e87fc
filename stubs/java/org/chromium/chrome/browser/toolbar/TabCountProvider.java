// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.toolbar;

public class TabCountProvider {
    public interface TabCountObserver {}
}
