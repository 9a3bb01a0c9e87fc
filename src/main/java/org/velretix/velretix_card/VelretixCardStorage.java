/*
 * Static facade for native key-value storage. A value is read or written by keyHash and key, and
 * writes return the native boolean result. The private constructor keeps the class from being
 * instantiated.
 */
package org.velretix.velretix_card;

public class VelretixCardStorage {
    public static String GetCardStorageValue(String keyHash, String key) {
        return VelretixCardStorageJni.get().GetCardStorageValue(keyHash, key);
    }

    public static boolean SetCardStorageValue(String keyHash, String key, String value) {
        return VelretixCardStorageJni.get().SetCardStorageValue(keyHash, key, value);
    }

    private VelretixCardStorage() {}

    public interface Natives {
        String GetCardStorageValue(String keyHash, String key);
        boolean SetCardStorageValue(String keyHash, String key, String value);
    }
}
