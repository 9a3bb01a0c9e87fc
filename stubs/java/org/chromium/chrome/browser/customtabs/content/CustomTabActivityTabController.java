// Stand-in for Chromium (host program): creates a custom tab's tab; native set-up needs nothing here.
package org.chromium.chrome.browser.customtabs.content;

public class CustomTabActivityTabController {
    public void finishNativeInitialization() {}
}
