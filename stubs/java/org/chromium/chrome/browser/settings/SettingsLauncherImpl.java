// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.settings;

public class SettingsLauncherImpl {
}
