// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.history;

public class HistoryProvider {
    public interface BrowsingHistoryObserver {}
}
