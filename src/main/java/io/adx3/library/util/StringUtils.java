package io.adx3.library.util;

import android.content.Context;

public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String getTextFromRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
