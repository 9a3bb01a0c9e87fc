// Stand-in for Chromium (host program): Mojo bindings, the header of an interface message.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;

/**
 * Wire layout: size, version, interface id, type, flags, padding, then the request id when the
 * message expects or is a response (version 1, 32 bytes; else version 0, 24 bytes).
 */
public class MessageHeader {
    public static final int NO_FLAG = 0;
    public static final int MESSAGE_EXPECTS_RESPONSE_FLAG = 1 << 0;
    public static final int MESSAGE_IS_RESPONSE_FLAG = 1 << 1;
    public static final int MESSAGE_IS_SYNC_FLAG = 1 << 2;

    private static final int SIMPLE_SIZE = 24;
    private static final int WITH_REQUEST_ID_SIZE = 32;

    private final int mType;
    private final int mFlags;
    private final long mRequestId;
    private final int mSize;

    public MessageHeader(int type) {
        this(type, NO_FLAG, 0);
    }

    public MessageHeader(int type, int flags, long requestId) {
        mType = type;
        mFlags = flags;
        mRequestId = requestId;
        mSize = mustHaveRequestId(flags) ? WITH_REQUEST_ID_SIZE : SIMPLE_SIZE;
    }

    MessageHeader(Message message) {
        ByteBuffer b = message.getData();
        if (b.limit() < SIMPLE_SIZE) throw new DeserializationException("Message too short for a header.");
        mSize = b.getInt(0);
        int version = b.getInt(4);
        if (mSize < SIMPLE_SIZE || mSize > b.limit()) throw new DeserializationException("Bad message header size.");
        mType = b.getInt(12);
        mFlags = b.getInt(16);
        if (mustHaveRequestId(mFlags) && (version < 1 || mSize < WITH_REQUEST_ID_SIZE)) {
            throw new DeserializationException("Message header lacks its request id.");
        }
        mRequestId = mustHaveRequestId(mFlags) ? b.getLong(24) : 0;
    }

    private static boolean mustHaveRequestId(int flags) {
        return (flags & (MESSAGE_EXPECTS_RESPONSE_FLAG | MESSAGE_IS_RESPONSE_FLAG)) != 0;
    }

    int getSize() {
        return mSize;
    }

    public int getType() {
        return mType;
    }

    public boolean hasFlag(int flag) {
        return (mFlags & flag) == flag;
    }

    public long getRequestId() {
        return mRequestId;
    }

    /** True when the flags, leaving out the sync bit, are the expected ones. */
    public boolean validateHeader(int expectedFlags) {
        int flags = mFlags & ~MESSAGE_IS_SYNC_FLAG;
        return flags == (expectedFlags & ~MESSAGE_IS_SYNC_FLAG);
    }

    public boolean validateHeader(int expectedType, int expectedFlags) {
        return mType == expectedType && validateHeader(expectedFlags);
    }

    void encode(Encoder encoder) {
        encoder.encode(new DataHeader(mSize, mSize == WITH_REQUEST_ID_SIZE ? 1 : 0));
        encoder.encode(0, 8);
        encoder.encode(mType, 12);
        encoder.encode(mFlags, 16);
        encoder.encode(0, 20);
        if (mSize == WITH_REQUEST_ID_SIZE) encoder.encode(mRequestId, 24);
    }
}
