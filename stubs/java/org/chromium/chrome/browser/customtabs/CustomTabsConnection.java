// Stand-in for Chromium (host program): the custom tabs service connection; it keeps no warm-up state to trim.
package org.chromium.chrome.browser.customtabs;

public class CustomTabsConnection {
    public static void onTrimMemory(int level) {}
}
