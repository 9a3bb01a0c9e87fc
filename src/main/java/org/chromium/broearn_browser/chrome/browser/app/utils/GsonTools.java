/*
 * Wraps two shared Gson instances. The parse methods turn empty text or any parse exception into
 * null, and the two writers differ only in whether fields without @Expose are skipped.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers. The parse methods never throw: empty or malformed JSON gives null.
 */
public class GsonTools {
    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    private static final Gson GSON = new Gson();
    /**
     * Writes only fields marked @Expose, for beans that also hold views or spans.
     */
    private static final Gson GSON_EXPOSE =
            new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private GsonTools() {
    }

    public static <T> T parseResponseBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the runtime type List<cls> so elements are parsed as cls and not as generic maps; the
     * JSON text "null" also gives null.
     */
    public static <T> List<T> parseResponseListBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes every non-transient field; a null object gives the text "null".
     */
    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonStrNormal(Object object) {
        return GSON_EXPOSE.toJson(object);
    }
}
