// Stand-in for Chromium (host program): registers tab observers of a custom tab.
package org.chromium.chrome.browser.customtabs.content;

import org.chromium.chrome.browser.tab.EmptyTabObserver;

public class TabObserverRegistrar {
    /** A tab observer of a custom tab. */
    public static class CustomTabTabObserver extends EmptyTabObserver {}
}
