// Stand-in for Chromium (host program): the password check page.
package org.chromium.chrome.browser.password_check;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class PasswordCheckFragmentView extends TitledSettingsFragment {
    public PasswordCheckFragmentView() {
        super(R.string.chromium_password_check);
    }
}
