// Stand-in for Chromium (host program): the browsing profile; there is one regular profile.
package org.chromium.chrome.browser.profiles;

import org.chromium.components.prefs.PrefService;
import org.chromium.content_public.browser.WebContents;

public class Profile {
    private static Profile sRegularProfile;

    private final PrefService mPrefService = new PrefService();

    public static Profile getLastUsedRegularProfile() {
        if (sRegularProfile == null) sRegularProfile = new Profile();
        return sRegularProfile;
    }

    /**
     * Always the regular profile, unlike Chromium, which may give an incognito one.
     */
    public static Profile fromWebContents(WebContents webContents) {
        return getLastUsedRegularProfile();
    }

    public PrefService getPrefService() {
        return mPrefService;
    }
}
