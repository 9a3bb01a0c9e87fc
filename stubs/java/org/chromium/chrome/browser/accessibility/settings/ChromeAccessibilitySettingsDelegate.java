// Stand-in for Chromium (host program): the browser's answers to the accessibility page.
package org.chromium.chrome.browser.accessibility.settings;

import org.chromium.components.browser_ui.accessibility.AccessibilitySettingsDelegate;

public class ChromeAccessibilitySettingsDelegate implements AccessibilitySettingsDelegate {}
