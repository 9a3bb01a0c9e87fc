// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.content;

public class ContentUtils {
}
