// Stand-in for Chromium (host program): turns view intents into custom tab intents.
package org.chromium.chrome.browser;

import android.content.Context;
import android.content.Intent;

import org.chromium.chrome.browser.customtabs.CustomTabActivity;

public class LaunchIntentDispatcher {
    public static Intent createCustomTabActivityIntent(Context context, Intent intent) {
        Intent newIntent = new Intent(intent);
        newIntent.setAction(Intent.ACTION_VIEW);
        newIntent.setClass(context, CustomTabActivity.class);
        return newIntent;
    }
}
