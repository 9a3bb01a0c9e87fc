// Stand-in for Chromium (host program): Mojo bindings, a receiver of messages.
package org.chromium.mojo.bindings;

import java.io.Closeable;

public interface MessageReceiver extends Closeable {
    boolean accept(Message message);

    @Override
    void close();
}
