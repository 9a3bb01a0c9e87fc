// Stand-in for Chromium (host program): Mojo bindings, a message seen as header plus payload.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;

public class ServiceMessage extends Message {
    private final MessageHeader mHeader;
    private Message mPayload;

    ServiceMessage(Message base) {
        super(base.getData(), base.getHandles());
        mHeader = new MessageHeader(base);
    }

    public MessageHeader getHeader() {
        return mHeader;
    }

    /** The message without its header: the encoded parameter struct. */
    public Message getPayload() {
        if (mPayload == null) {
            ByteBuffer b = getData().duplicate();
            b.position(mHeader.getSize());
            mPayload = new Message(b.slice(), getHandles());
        }
        return mPayload;
    }

    @Override
    public ServiceMessage asServiceMessage() {
        return this;
    }
}
