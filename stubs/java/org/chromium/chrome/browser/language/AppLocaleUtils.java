// Stand-in for Chromium (host program): the app's own UI language, stored in the app preferences.
package org.chromium.chrome.browser.language;

import android.text.TextUtils;

import org.chromium.base.ContextUtils;

public class AppLocaleUtils {
    /** The value that means "use the system language". */
    private static final String APP_LOCALE_USE_SYSTEM_LANGUAGE = null;
    private static final String PREF_APP_LANGUAGE = "Chrome.Language.ApplicationOverrideLanguage";

    /** Told when the language's resources are ready (they always are here). */
    public interface InstallListener {
        void onComplete(boolean success);
    }

    public static String getAppLanguagePref() {
        return ContextUtils.getAppSharedPreferences().getString(
                PREF_APP_LANGUAGE, APP_LOCALE_USE_SYSTEM_LANGUAGE);
    }

    public static boolean isFollowSystemLanguage(String language) {
        return TextUtils.isEmpty(language);
    }

    public static void setAppLanguagePref(String languageName, InstallListener listener) {
        ContextUtils.getAppSharedPreferences().edit().putString(PREF_APP_LANGUAGE, languageName).apply();
        listener.onComplete(true);
    }
}
