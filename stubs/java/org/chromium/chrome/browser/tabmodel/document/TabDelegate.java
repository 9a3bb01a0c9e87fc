// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.tabmodel.document;

public class TabDelegate {
}
