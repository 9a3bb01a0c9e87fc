// Stand-in for Chromium (host program): the clear browsing data page.
package org.chromium.chrome.browser.browsing_data;

import com.velretix.browser.R;

import org.chromium.chrome.browser.password_check.PasswordCheckComponentUiFactory;
import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class ClearBrowsingDataFragmentBasic extends TitledSettingsFragment {
    private PasswordCheckComponentUiFactory.CustomTabIntentHelper mCustomTabIntentHelper;

    public ClearBrowsingDataFragmentBasic() {
        super(R.string.chromium_clear_browsing_data);
    }

    public void setCustomTabIntentHelper(
            PasswordCheckComponentUiFactory.CustomTabIntentHelper customTabIntentHelper) {
        mCustomTabIntentHelper = customTabIntentHelper;
    }
}
