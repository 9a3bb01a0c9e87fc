// Stand-in for Chromium (host program): a pool of references dropped when memory is low.
package org.chromium.base;

import java.util.ArrayList;
import java.util.List;

public class DiscardableReferencePool {
    private final List<DiscardableReference<?>> mPool = new ArrayList<>();

    public static class DiscardableReference<T> {
        private T mPayload;

        public T get() {
            return mPayload;
        }
    }

    public void drain() {
        for (DiscardableReference<?> reference : mPool) reference.mPayload = null;
        mPool.clear();
    }
}
