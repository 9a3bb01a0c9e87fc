// Stand-in for Chromium (host program): keys of the browser's preferences.
package org.chromium.chrome.browser.preferences;

public class ChromePreferenceKeys {
    public static final String UI_THEME_SETTING = "ui_theme_setting";
}
