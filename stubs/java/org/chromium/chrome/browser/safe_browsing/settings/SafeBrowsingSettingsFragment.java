// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.safe_browsing.settings;

public class SafeBrowsingSettingsFragment {
}
