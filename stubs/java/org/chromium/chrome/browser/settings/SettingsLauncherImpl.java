// Stand-in for Chromium (host program): opens settings pages.
package org.chromium.chrome.browser.settings;

import org.chromium.components.browser_ui.settings.SettingsLauncher;

public class SettingsLauncherImpl implements SettingsLauncher {}
