// Stand-in for Chromium (host program): the default-search-engine chooser.
package org.chromium.chrome.browser.search_engines;

public class DefaultSearchEngineDialogHelper {
    /** Supplies the engines to choose from. */
    public interface Delegate {}
}
