// Stand-in for Chromium (host program): the theme setting (0 follows the system, 1 light, 2 dark).
package org.chromium.chrome.browser.night_mode;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import org.chromium.chrome.browser.preferences.ChromePreferenceKeys;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * Reads the theme setting, which defaults to 0; wrapping a context changes only the night bits of
 * its uiMode.
 */
public class NightModeUtils {
    public static int getThemeSetting() {
        return SharedPreferencesManager.getInstance().readInt(ChromePreferenceKeys.UI_THEME_SETTING, 0);
    }

    public static Context wrapContextWithNightModeConfig(Context context, int themeResId, boolean nightMode) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeResId);
        Configuration config = new Configuration();
        config.uiMode = (nightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                | (context.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        wrapper.applyOverrideConfiguration(config);
        return wrapper;
    }
}
