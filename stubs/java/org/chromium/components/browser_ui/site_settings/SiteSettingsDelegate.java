// Stand-in for Chromium (host program): what site settings pages ask of the browser.
package org.chromium.components.browser_ui.site_settings;

public interface SiteSettingsDelegate {}
