// Stand-in for Chromium (host program): the app-wide dependency component.
package org.chromium.chrome.browser.dependency_injection;

public interface ChromeAppComponent {}
