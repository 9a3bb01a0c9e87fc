// Stand-in for Chromium (host program): applies the app language to activities.
package org.chromium.chrome.browser.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class GlobalAppLocaleController {
    private static final GlobalAppLocaleController sInstance = new GlobalAppLocaleController();
    private final Locale mOriginalSystemLocale = Locale.getDefault();

    public static GlobalAppLocaleController getInstance() {
        return sInstance;
    }

    public Locale getOriginalSystemLocale() {
        return mOriginalSystemLocale;
    }

    /** Puts the chosen app language in the context's configuration; none chosen leaves it alone. */
    @SuppressWarnings("deprecation")
    public boolean maybeOverrideContextConfig(Context context) {
        String language = AppLocaleUtils.getAppLanguagePref();
        if (AppLocaleUtils.isFollowSystemLanguage(language)) return false;
        Locale locale = Locale.forLanguageTag(language);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return true;
    }
}
