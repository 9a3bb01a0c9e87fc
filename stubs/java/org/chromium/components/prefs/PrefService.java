// Stand-in for Chromium (host program): a profile's preferences, kept in memory.
package org.chromium.components.prefs;

import java.util.HashMap;
import java.util.Map;

public class PrefService {
    private final Map<String, Object> mPrefs = new HashMap<>();

    /**
     * Values are held in memory and lost with this object, while Chromium's prefs persist. A path
     * that was never set reads as false here and as an empty string in getString.
     */
    public boolean getBoolean(String path) {
        Object value = mPrefs.get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public void setBoolean(String path, boolean value) {
        mPrefs.put(path, value);
    }

    public String getString(String path) {
        Object value = mPrefs.get(path);
        return value instanceof String ? (String) value : "";
    }

    public void setString(String path, String value) {
        mPrefs.put(path, value);
    }
}
