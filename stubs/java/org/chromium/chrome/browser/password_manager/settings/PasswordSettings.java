// Stand-in for Chromium (host program): the passwords page.
package org.chromium.chrome.browser.password_manager.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class PasswordSettings extends TitledSettingsFragment {
    public PasswordSettings() {
        super(R.string.chromium_passwords);
    }
}
