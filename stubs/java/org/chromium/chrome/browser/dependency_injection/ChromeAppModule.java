// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.dependency_injection;

public class ChromeAppModule {
    public interface Factory {}
}
