// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.tab;

public class TabLaunchType {
}
