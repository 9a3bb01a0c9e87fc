// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.ui.favicon;

public class FaviconUtils {
}
