// Stand-in for Chromium (host program): the ad measurement page.
package org.chromium.chrome.browser.privacy_sandbox;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class AdMeasurementFragment extends TitledSettingsFragment {
    private Runnable mSetHistoryHelper;

    public AdMeasurementFragment() {
        super(R.string.chromium_ad_measurement);
    }

    public void setSetHistoryHelper(Runnable helper) {
        mSetHistoryHelper = helper;
    }
}
