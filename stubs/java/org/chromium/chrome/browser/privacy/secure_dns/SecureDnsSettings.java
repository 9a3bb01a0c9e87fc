// Stand-in for Chromium (host program): the secure DNS page.
package org.chromium.chrome.browser.privacy.secure_dns;

import android.content.Context;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class SecureDnsSettings extends TitledSettingsFragment {
    public SecureDnsSettings() {
        super(R.string.chromium_secure_dns);
    }

    /** Off, automatic or on, from the current mode. */
    public static String getSummary(Context context) {
        switch (SecureDnsBridge.getMode()) {
            case 0:
                return context.getString(R.string.chromium_text_off);
            case 2:
                return context.getString(R.string.chromium_text_on);
            default:
                return context.getString(R.string.chromium_secure_dns_automatic);
        }
    }
}
