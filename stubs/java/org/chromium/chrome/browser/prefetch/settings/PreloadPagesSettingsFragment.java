// Stand-in for Chromium (host program): the preload pages page.
package org.chromium.chrome.browser.prefetch.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class PreloadPagesSettingsFragment extends TitledSettingsFragment {
    public PreloadPagesSettingsFragment() {
        super(R.string.chromium_preload_pages);
    }
}
