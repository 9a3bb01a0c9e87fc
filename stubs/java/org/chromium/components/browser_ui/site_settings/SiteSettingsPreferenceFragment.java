// Stand-in for Chromium (host program): the base of site settings pages.
package org.chromium.components.browser_ui.site_settings;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class SiteSettingsPreferenceFragment extends TitledSettingsFragment {
    private SiteSettingsDelegate mDelegate;

    protected SiteSettingsPreferenceFragment(int titleRes) {
        super(titleRes);
    }

    public void setSiteSettingsDelegate(SiteSettingsDelegate delegate) {
        mDelegate = delegate;
    }
}
