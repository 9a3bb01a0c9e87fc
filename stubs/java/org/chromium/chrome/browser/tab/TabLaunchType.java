// Stand-in for Chromium (host program): how a tab was opened.
package org.chromium.chrome.browser.tab;

public class TabLaunchType {
    public static final int FROM_LINK = 0;
}
