// Stand-in for Chromium (host program): intents to the browser.
package org.chromium.chrome.browser;

import android.content.Context;
import android.content.Intent;

import org.chromium.base.ContextUtils;
import org.chromium.base.IntentUtils;

public class IntentHandler {
    public static final String EXTRA_OPEN_NEW_INCOGNITO_TAB =
            "com.google.android.apps.chrome.EXTRA_OPEN_NEW_INCOGNITO_TAB";
    public static final String EXTRA_CREATE_NEW_TAB = "create_new_tab";

    /** Starts an intent that the browser sent itself, from the application context. */
    public static void startActivityForTrustedIntent(Intent intent) {
        Context context = ContextUtils.getApplicationContext();
        IntentUtils.addTrustedIntentExtras(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getUrlFromIntent(Intent intent) {
        if (intent == null) return null;
        String url = intent.getDataString();
        if (url == null) url = intent.getStringExtra(Intent.EXTRA_TEXT);
        return url == null ? null : url.trim();
    }
}
