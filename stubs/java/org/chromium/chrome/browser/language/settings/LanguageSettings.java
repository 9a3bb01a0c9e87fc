// Stand-in for Chromium (host program): the languages settings page.
package org.chromium.chrome.browser.language.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

/**
 * A titled page that only stores its restart action.
 */
public class LanguageSettings extends TitledSettingsFragment {
    private AppLanguagePreferenceDelegate.RestartAction mRestartAction;

    public LanguageSettings() {
        super(R.string.chromium_languages);
    }

    public void setRestartAction(AppLanguagePreferenceDelegate.RestartAction action) {
        mRestartAction = action;
    }
}
