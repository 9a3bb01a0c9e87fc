// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.site_settings;

public class ChromeSiteSettingsDelegate {
}
