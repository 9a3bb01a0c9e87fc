// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.tabmodel;

public class ChromeTabCreator {
}
