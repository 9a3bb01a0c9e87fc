// Stand-in for Chromium (host program): the search engine settings page.
package org.chromium.chrome.browser.search_engines.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.FragmentSettingsLauncher;
import org.chromium.components.browser_ui.settings.SettingsLauncher;
import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class SearchEngineSettings extends TitledSettingsFragment implements FragmentSettingsLauncher {
    private Runnable mDisableAutoSwitchRunnable;
    private SettingsLauncher mSettingsLauncher;

    public SearchEngineSettings() {
        super(R.string.chromium_search_engine);
    }

    public void setDisableAutoSwitchRunnable(Runnable runnable) {
        mDisableAutoSwitchRunnable = runnable;
    }

    @Override
    public void setSettingsLauncher(SettingsLauncher settingsLauncher) {
        mSettingsLauncher = settingsLauncher;
    }
}
