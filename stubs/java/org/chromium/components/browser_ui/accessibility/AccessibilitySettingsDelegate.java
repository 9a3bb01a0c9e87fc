// Stand-in for Chromium (host program): what the accessibility page asks of the browser.
package org.chromium.components.browser_ui.accessibility;

public interface AccessibilitySettingsDelegate {}
