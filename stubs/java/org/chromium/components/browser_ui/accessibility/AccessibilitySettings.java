// Stand-in for Chromium (host program): the accessibility settings page.
package org.chromium.components.browser_ui.accessibility;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class AccessibilitySettings extends TitledSettingsFragment {
    private AccessibilitySettingsDelegate mDelegate;

    public AccessibilitySettings() {
        super(R.string.chromium_accessibility);
    }

    /**
     * The delegate is stored but never read, unlike Chromium's page, which lists accessibility
     * preferences and reads them through it.
     */
    public void setDelegate(AccessibilitySettingsDelegate delegate) {
        mDelegate = delegate;
    }
}
