// Stand-in for Chromium (host program): the page that edits one saved password.
package org.chromium.chrome.browser.password_entry_edit;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class CredentialEntryFragmentViewBase extends TitledSettingsFragment {
    public CredentialEntryFragmentViewBase() {
        super(R.string.chromium_passwords);
    }
}
