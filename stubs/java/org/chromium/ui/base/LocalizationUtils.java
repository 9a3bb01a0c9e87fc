// Stand-in for Chromium (host program): locale helpers.
package org.chromium.ui.base;

import java.util.Locale;

public class LocalizationUtils {
    /** Replaces the $LOCALE placeholder with the language tag, e.g. en-US. */
    public static String substituteLocalePlaceholder(String str) {
        return str.replace("$LOCALE", Locale.getDefault().toLanguageTag());
    }
}
