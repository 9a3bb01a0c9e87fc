// Stand-in for Chromium (host program): reads incognito custom tab intents.
package org.chromium.chrome.browser.customtabs;

import android.content.Intent;

import org.chromium.chrome.browser.IntentHandler;

public class IncognitoCustomTabIntentDataProvider {
    private static final String EXTRA_INCOGNITO_CCT_CALLER_ID =
            "org.chromium.chrome.browser.customtabs.EXTRA_INCOGNITO_CCT_CALLER_ID";

    public static void addIncognitoExtrasForChromeFeatures(Intent intent, int chromeCallerId) {
        intent.putExtra(IntentHandler.EXTRA_OPEN_NEW_INCOGNITO_TAB, true);
        intent.putExtra(EXTRA_INCOGNITO_CCT_CALLER_ID, chromeCallerId);
    }
}
