// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.customtabs.dependency_injection;

public interface BaseCustomTabActivityComponent {
}
