// Stand-in for Chromium (host program): Mojo bindings, a Closeable whose close does nothing and cannot fail.
package org.chromium.mojo.bindings;

import java.io.Closeable;

public abstract class SideEffectFreeCloseable implements Closeable {
    @Override
    public void close() {}
}
