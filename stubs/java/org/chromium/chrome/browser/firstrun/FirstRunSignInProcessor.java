// Stand-in for Chromium (host program): sign-in during the first run.
package org.chromium.chrome.browser.firstrun;

import org.chromium.base.ContextUtils;

/**
 * Stores the first-run sign-in state in the app's shared preferences; each write is applied
 * asynchronously.
 */
public class FirstRunSignInProcessor {
    public static void setFirstRunFlowSignInSetup(boolean isComplete) {
        ContextUtils.getAppSharedPreferences().edit()
                .putBoolean("first_run_signin_setup", isComplete).apply();
    }

    public static void setFirstRunFlowSignInAccountName(String accountName) {
        ContextUtils.getAppSharedPreferences().edit()
                .putString("first_run_signin_account_name", accountName).apply();
    }
}
