/*
 * Asks the PackageManager whether the Twitter app package is installed and enabled.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Twitter (X) app checks.
 */
public class TwitterUtils {
    public static final String TWITTER_PACKAGE = "com.twitter.android";

    private TwitterUtils() {
    }

    /**
     * Whether the Twitter app is installed and enabled.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent; enabled
            // is false when it is installed but disabled.
            return context.getPackageManager().getApplicationInfo(TWITTER_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
