// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.search_engines;

public class DefaultSearchEngineDialogHelper {
    public interface Delegate {}
}
