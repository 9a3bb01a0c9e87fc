// Stand-in for Chromium (host program): reads custom tab intents.
package org.chromium.chrome.browser.customtabs;

import android.content.Context;
import android.content.Intent;

public class CustomTabIntentDataProvider {
    public static final String EXTRA_UI_TYPE = "org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE";

    /** Resizable (partial height) custom tabs are not offered, so the intent is left as it is. */
    public static void configureIntentForResizableCustomTab(Context context, Intent intent) {}
}
