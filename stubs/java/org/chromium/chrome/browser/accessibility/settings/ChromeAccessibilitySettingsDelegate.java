// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.accessibility.settings;

public class ChromeAccessibilitySettingsDelegate {
}
