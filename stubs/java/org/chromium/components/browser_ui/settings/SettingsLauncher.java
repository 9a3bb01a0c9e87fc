// Stand-in for Chromium (host program): opens settings pages.
package org.chromium.components.browser_ui.settings;

public interface SettingsLauncher {}
