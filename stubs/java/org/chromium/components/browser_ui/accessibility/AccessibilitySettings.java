// Stand-in for Chromium (host program).
package org.chromium.components.browser_ui.accessibility;

public class AccessibilitySettings {
}
