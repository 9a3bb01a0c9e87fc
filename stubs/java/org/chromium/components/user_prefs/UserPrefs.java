// Stand-in for Chromium (host program): the preferences of a profile.
package org.chromium.components.user_prefs;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.prefs.PrefService;

public class UserPrefs {
    public static PrefService get(Profile profile) {
        return profile.getPrefService();
    }
}
