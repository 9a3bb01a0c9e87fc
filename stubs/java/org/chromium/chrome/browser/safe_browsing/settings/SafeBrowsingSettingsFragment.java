// Stand-in for Chromium (host program): the safe browsing page (standard protection).
package org.chromium.chrome.browser.safe_browsing.settings;

import android.content.Context;
import android.os.Bundle;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class SafeBrowsingSettingsFragment extends TitledSettingsFragment {
    private static final String ACCESS_POINT = "SafeBrowsingSettingsFragment.AccessPoint";

    public SafeBrowsingSettingsFragment() {
        super(R.string.chromium_safe_browsing);
    }

    public static Bundle createArguments(int accessPoint) {
        Bundle result = new Bundle();
        result.putInt(ACCESS_POINT, accessPoint);
        return result;
    }

    /**
     * Always the standard-protection summary, unlike Chromium, which reflects the current safe
     * browsing setting.
     */
    public static String getSafeBrowsingSummaryString(Context context) {
        return context.getString(R.string.chromium_safe_browsing_standard);
    }
}
