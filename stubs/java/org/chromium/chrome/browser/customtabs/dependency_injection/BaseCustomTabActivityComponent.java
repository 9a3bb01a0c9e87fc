// Stand-in for Chromium (host program): the dependency component of a custom tab activity.
package org.chromium.chrome.browser.customtabs.dependency_injection;

public interface BaseCustomTabActivityComponent {}
