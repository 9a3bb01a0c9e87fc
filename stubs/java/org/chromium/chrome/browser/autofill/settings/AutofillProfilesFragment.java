// Stand-in for Chromium (host program): the addresses page.
package org.chromium.chrome.browser.autofill.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class AutofillProfilesFragment extends TitledSettingsFragment {
    public AutofillProfilesFragment() {
        super(R.string.chromium_addresses);
    }
}
