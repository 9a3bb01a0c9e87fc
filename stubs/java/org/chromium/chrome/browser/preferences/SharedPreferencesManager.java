// Stand-in for Chromium (host program): the browser's preferences, in the app's default preferences file.
package org.chromium.chrome.browser.preferences;

import android.content.SharedPreferences;

import org.chromium.base.ContextUtils;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesManager {
    /** Told of each key that changes. */
    public interface Observer {
        void onPreferenceChanged(String key);
    }

    private static SharedPreferencesManager sInstance;
    private final Map<Observer, SharedPreferences.OnSharedPreferenceChangeListener> mObservers =
            new HashMap<>();

    public static SharedPreferencesManager getInstance() {
        if (sInstance == null) sInstance = new SharedPreferencesManager();
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getAppSharedPreferences();
    }

    public void addObserver(Observer observer) {
        SharedPreferences.OnSharedPreferenceChangeListener listener =
                (prefs, key) -> observer.onPreferenceChanged(key);
        mObservers.put(observer, listener);
        prefs().registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeObserver(Observer observer) {
        SharedPreferences.OnSharedPreferenceChangeListener listener = mObservers.remove(observer);
        if (listener != null) prefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int readInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void writeIntSync(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public long readLong(String key) {
        return readLong(key, 0);
    }

    public long readLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void writeLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String readString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void writeString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void writeStringSync(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
