// Stand-in for Chromium (host program): the app-wide dependency module.
package org.chromium.chrome.browser.dependency_injection;

public class ChromeAppModule {
    /** Makes the module (tests override it). */
    public interface Factory {
        ChromeAppModule create();
    }
}
