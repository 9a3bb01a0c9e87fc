package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed-size cache that drops the least recently used entry when a new key would exceed the
 * capacity. Reads and writes both count as use.
 */
public class LRUCache<K, V> {
    private final int mCapacity;
    private final LinkedHashMap<K, V> mMap;

    public LRUCache(int capacity) {
        mCapacity = capacity;
        mMap = new LinkedHashMap<K, V>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > mCapacity;
            }
        };
    }

    public synchronized V get(K key) {
        return mMap.get(key);
    }

    public synchronized V put(K key, V value) {
        return mMap.put(key, value);
    }

    public synchronized V remove(K key) {
        return mMap.remove(key);
    }

    public synchronized int size() {
        return mMap.size();
    }

    public synchronized void evictAll() {
        mMap.clear();
    }

    /**
     * The values, most recently used first.
     */
    public synchronized List<V> getCurrentList() {
        List<V> list = new ArrayList<>(mMap.values());
        Collections.reverse(list);
        return list;
    }
}
