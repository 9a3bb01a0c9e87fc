package io.adx3.library.util;

import java.util.Locale;

public class SystemUtil {

    /**
     * The device language as an ISO 639 code, e.g. "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
