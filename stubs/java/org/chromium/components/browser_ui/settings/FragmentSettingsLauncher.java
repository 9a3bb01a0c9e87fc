// Stand-in for Chromium (host program): a page that opens other settings pages.
package org.chromium.components.browser_ui.settings;

public interface FragmentSettingsLauncher {
    void setSettingsLauncher(SettingsLauncher settingsLauncher);
}
