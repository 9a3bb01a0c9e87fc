// Stand-in for Chromium (host program): Mojo bindings, an encoded message (bytes; no handles in this build).
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Handle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class Message {
    private final ByteBuffer mBuffer;
    private final List<? extends Handle> mHandles;
    private ServiceMessage mWithHeader;

    public Message(ByteBuffer buffer, List<? extends Handle> handles) {
        mBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        mHandles = handles;
    }

    public ByteBuffer getData() {
        return mBuffer;
    }

    public List<? extends Handle> getHandles() {
        return mHandles;
    }

    /** Reads the message header; throws DeserializationException when there is none. */
    public ServiceMessage asServiceMessage() {
        if (mWithHeader == null) mWithHeader = new ServiceMessage(this);
        return mWithHeader;
    }
}
