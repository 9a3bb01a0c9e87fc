// Stand-in for Chromium (host program): first-run state.
package org.chromium.chrome.browser.firstrun;

import org.chromium.base.ContextUtils;

public class FirstRunStatus {
    public static void setSkipWelcomePage(boolean isSkip) {
        ContextUtils.getAppSharedPreferences().edit().putBoolean("skip_welcome_page", isSkip).apply();
    }
}
