// Stand-in for Chromium (host program): the do-not-track page.
package org.chromium.chrome.browser.privacy.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class DoNotTrackSettings extends TitledSettingsFragment {
    public DoNotTrackSettings() {
        super(R.string.chromium_do_not_track);
    }
}
