/*
 * Typed reads and writes over one SharedPreferences file from ContextUtils, with maps kept as Gson
 * JSON strings. Every write uses apply(), which changes the in-memory values at once and saves to
 * disk in the background, so a read right after a write sees the new value. All map reads go
 * through readMap, which turns a missing, empty or unparsable entry into null.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.chromium.base.ContextUtils;

/**
 * The app's own key-value store, kept in the Velretix shared preferences file. Maps are stored as
 * JSON strings.
 */
public class VelretixSharedPreferencesManager {
    /**
     * One Gson serves all map reads and writes; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private VelretixSharedPreferencesManager() {
    }

    private static class Holder {
        private static final VelretixSharedPreferencesManager INSTANCE =
                new VelretixSharedPreferencesManager();
    }

    public static VelretixSharedPreferencesManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Looked up on each call rather than held in a field.
     */
    private SharedPreferences prefs() {
        return ContextUtils.getVelretixAppSharedPreferences();
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String readString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void writeString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int readInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long readLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void writeLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public void writeHashMap(String key, Map<String, ?> map) {
        prefs().edit().putString(key, GSON.toJson(map)).apply();
    }

    /**
     * Never null: a missing or unreadable entry gives an empty map.
     */
    public <T> HashMap<String, T> readHashMap(String key, Class<T> valueClass) {
        // The type token carries valueClass into Gson, so with Long.class the numbers come back as
        // Long rather than Gson's default Double.
        HashMap<String, T> map = readMap(key,
                TypeToken.getParameterized(HashMap.class, String.class, valueClass).getType());
        return map == null ? new HashMap<>() : map;
    }

    /**
     * For maps whose values are themselves maps or beans; valueClass is the raw value type.
     * Returns null when nothing is stored.
     */
    public <T> HashMap<String, T> readHashMapForObject(String key, Class<?> valueClass) {
        if (valueClass == HashMap.class || valueClass == Map.class) {
            // Inner maps are read as String-to-String maps, whatever was written. Numbers come
            // back as their text, and an entry that does not fit this shape gives null, as does
            // unparsable JSON.
            return readMap(key, TypeToken.getParameterized(HashMap.class, String.class,
                    TypeToken.getParameterized(HashMap.class, String.class, String.class).getType())
                    .getType());
        }
        return readMap(key,
                TypeToken.getParameterized(HashMap.class, String.class, valueClass).getType());
    }

    private <T> HashMap<String, T> readMap(String key, Type type) {
        String json = prefs().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson throws on malformed JSON; catching it makes a corrupt entry read like a missing
            // one instead of failing the caller.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
