// Stand-in for Chromium (host program): follows the system's night mode.
package org.chromium.chrome.browser.night_mode;

import android.content.res.Configuration;

import org.chromium.base.ContextUtils;

/**
 * Records whether the system is in night mode on each configuration change, and notifies no one.
 */
public class SystemNightModeMonitor {
    private static final SystemNightModeMonitor sInstance = new SystemNightModeMonitor();
    private boolean mSystemNightModeOn;

    public static SystemNightModeMonitor getInstance() {
        return sInstance;
    }

    public void onApplicationConfigurationChanged() {
        int uiMode = ContextUtils.getApplicationContext().getResources().getConfiguration().uiMode;
        mSystemNightModeOn = (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
