// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.password_manager;

public class PasswordManagerHelper {
}
