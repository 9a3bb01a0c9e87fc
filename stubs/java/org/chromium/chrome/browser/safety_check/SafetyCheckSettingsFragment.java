// Stand-in for Chromium (host program): the safety check page.
package org.chromium.chrome.browser.safety_check;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class SafetyCheckSettingsFragment extends TitledSettingsFragment {
    public SafetyCheckSettingsFragment() {
        super(R.string.chromium_safety_check);
    }
}
