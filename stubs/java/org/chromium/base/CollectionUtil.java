// Stand-in for Chromium (host program): collection helpers.
package org.chromium.base;

import java.util.List;

public class CollectionUtil {
    public static int[] integerListToIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) array[i] = list.get(i);
        return array;
    }
}
