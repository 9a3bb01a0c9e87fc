// Stand-in for Chromium (host program).
package org.chromium.components.browser_ui.site_settings;

public class SiteSettings {
}
