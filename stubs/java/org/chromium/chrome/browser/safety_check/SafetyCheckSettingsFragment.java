// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.safety_check;

public class SafetyCheckSettingsFragment {
}
