/*
 * Builds a Custom Tabs intent that shows the page title and a share action, turns it into an
 * intent for this app's own custom tab activity, tags it with a UI type and, when requested,
 * incognito extras, then launches it through the trusted-intent path in a new task.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import androidx.browser.customtabs.CustomTabsIntent;

import org.chromium.base.IntentUtils;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.LaunchIntentDispatcher;
import org.chromium.chrome.browser.customtabs.IncognitoCustomTabIntentDataProvider;

public class ChromeJumpUtils {
    // Opens the url in a custom tab of this app
    public static void openReadingListInCustomTab(final Context context, final String url, final boolean isOffTheRecord) {
        CustomTabsIntent.Builder cBuilder=new CustomTabsIntent.Builder();
        cBuilder.setShowTitle(true);
        cBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
        CustomTabsIntent customTabsIntent =cBuilder.build();
        customTabsIntent.intent.setData(Uri.parse(url));
        Intent intent = LaunchIntentDispatcher.createCustomTabActivityIntent(context,customTabsIntent.intent);
        // Pinning the package keeps the intent inside this app instead of letting another browser
        // resolve it.
        intent.setPackage(context.getPackageName());
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        // custom tab UI type
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 6);
        if(isOffTheRecord){
            IncognitoCustomTabIntentDataProvider.addIncognitoExtrasForChromeFeatures(intent, 4);
        }
        // Marks the intent as coming from this app; done once all other extras are in place and
        // before the launch.
        IntentUtils.addTrustedIntentExtras(intent);
        // Needed because the caller's context may be something other than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHandler.startActivityForTrustedIntent(intent);
    }
}
