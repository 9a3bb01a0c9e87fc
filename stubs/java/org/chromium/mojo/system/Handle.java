// Stand-in for Chromium (host program): a Mojo handle; no pipes exist here, so messages carry none.
package org.chromium.mojo.system;

import java.io.Closeable;

public interface Handle extends Closeable {
    @Override
    void close();
}
