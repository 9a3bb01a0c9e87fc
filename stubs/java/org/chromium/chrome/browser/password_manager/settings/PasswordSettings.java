// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.password_manager.settings;

public class PasswordSettings {
}
