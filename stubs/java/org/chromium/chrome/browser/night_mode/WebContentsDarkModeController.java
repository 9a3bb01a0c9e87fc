// Stand-in for Chromium (host program): the dark-pages setting.
package org.chromium.chrome.browser.night_mode;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.user_prefs.UserPrefs;

public class WebContentsDarkModeController {
    public static boolean isGlobalUserSettingsEnabled(Profile profile) {
        return UserPrefs.get(profile).getBoolean("webkit.webprefs.force_dark_mode_enabled");
    }
}
