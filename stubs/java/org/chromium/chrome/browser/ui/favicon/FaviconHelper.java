// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.ui.favicon;

public class FaviconHelper {
    public static class DefaultFaviconHelper {}
    public interface FaviconImageCallback {}
}
