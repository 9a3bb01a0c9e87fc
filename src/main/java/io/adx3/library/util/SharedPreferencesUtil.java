package io.adx3.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings and ad caches, in one preferences file of its own. Writes are applied at
 * once in memory, so a read right after a write sees it.
 */
public class SharedPreferencesUtil {
    static final String FILE_NAME = "adx3_library";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
