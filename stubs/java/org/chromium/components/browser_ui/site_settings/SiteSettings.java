// Stand-in for Chromium (host program): the site settings page.
package org.chromium.components.browser_ui.site_settings;

import com.velretix.browser.R;

public class SiteSettings extends SiteSettingsPreferenceFragment {
    public SiteSettings() {
        super(R.string.chromium_site_settings);
    }
}
