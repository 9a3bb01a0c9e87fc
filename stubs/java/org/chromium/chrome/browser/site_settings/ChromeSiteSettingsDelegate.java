// Stand-in for Chromium (host program): the browser's answers to site settings pages.
package org.chromium.chrome.browser.site_settings;

import android.content.Context;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.browser_ui.site_settings.SiteSettingsDelegate;

public class ChromeSiteSettingsDelegate implements SiteSettingsDelegate {
    public ChromeSiteSettingsDelegate(Context context, Profile profile) {}
}
