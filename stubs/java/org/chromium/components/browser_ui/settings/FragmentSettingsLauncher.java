// Stand-in for Chromium (host program).
package org.chromium.components.browser_ui.settings;

public interface FragmentSettingsLauncher {
}
