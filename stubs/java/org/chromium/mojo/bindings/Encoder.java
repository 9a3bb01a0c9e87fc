// Stand-in for Chromium (host program): Mojo bindings, writes structs, unions, arrays and strings in the Mojo wire format.
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;
import org.chromium.mojo.system.Handle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Little-endian, 8-byte aligned. Each Encoder writes at offsets from its own base; out-of-line
 * data (structs, arrays, strings) is claimed at the end of the shared buffer and reached through
 * a pointer holding the distance from the pointer field.
 */
public class Encoder {
    private static final DataHeader MAP_STRUCT_HEADER = new DataHeader(24, 0);

    private static final class State {
        final Core core;
        final List<Handle> handles = new ArrayList<>();
        ByteBuffer buffer;
        int dataEnd;

        State(Core core, int sizeHint) {
            this.core = core;
            buffer = ByteBuffer.allocate(Math.max(sizeHint, 64)).order(ByteOrder.LITTLE_ENDIAN);
        }

        void claimMemory(int size) {
            dataEnd += size;
            if (dataEnd > buffer.capacity()) {
                int capacity = buffer.capacity();
                while (capacity < dataEnd) capacity *= 2;
                ByteBuffer grown = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
                buffer.position(0);
                buffer.limit(buffer.capacity());
                grown.put(buffer);
                buffer = grown;
            }
        }
    }

    private final State mState;
    private final int mBaseOffset;

    public Encoder(Core core, int sizeHint) {
        this(new State(core, sizeHint), 0);
    }

    private Encoder(State state, int baseOffset) {
        mState = state;
        mBaseOffset = baseOffset;
    }

    /** The bytes written so far, as a message. */
    public Message getMessage() {
        ByteBuffer b = mState.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(0);
        b.limit(mState.dataEnd);
        return new Message(b.slice(), mState.handles);
    }

    /** Claims the header's size at the end of the data, writes the header there and returns an encoder for it. */
    public Encoder getEncoderAtDataOffset(DataHeader dataHeader) {
        Encoder result = new Encoder(mState, mState.dataEnd);
        result.encode(dataHeader);
        return result;
    }

    void encode(DataHeader header) {
        mState.claimMemory(BindingsHelper.align(header.size));
        encode(header.size, 0);
        encode(header.elementsOrVersion, 4);
    }

    public void encode(boolean v, int offset, int bit) {
        if (v) {
            byte b = mState.buffer.get(mBaseOffset + offset);
            mState.buffer.put(mBaseOffset + offset, (byte) (b | (1 << bit)));
        }
    }

    public void encode(int v, int offset) {
        mState.buffer.putInt(mBaseOffset + offset, v);
    }

    public void encode(long v, int offset) {
        mState.buffer.putLong(mBaseOffset + offset, v);
    }

    public void encode(Struct v, int offset, boolean nullable) {
        if (v == null) {
            encodeNullPointer(offset, nullable);
            return;
        }
        encodePointerToNextUnclaimedData(offset);
        v.encode(this);
    }

    public void encode(Union v, int offset, boolean nullable) {
        if (v == null) {
            if (!nullable) throw new IllegalStateException("Trying to encode a null union that is not nullable.");
            encode(0L, offset);
            encode(0L, offset + 8);
            return;
        }
        v.encode(this, offset);
    }

    public void encode(String v, int offset, boolean nullable) {
        if (v == null) {
            encodeNullPointer(offset, nullable);
            return;
        }
        encode(v.getBytes(StandardCharsets.UTF_8), offset,
                nullable ? BindingsHelper.ARRAY_NULLABLE : BindingsHelper.NOTHING_NULLABLE,
                BindingsHelper.UNSPECIFIED_ARRAY_LENGTH);
    }

    public void encode(byte[] v, int offset, int arrayNullability, int expectedLength) {
        if (v == null) {
            encodeNullPointer(offset, BindingsHelper.isArrayNullable(arrayNullability));
            return;
        }
        checkLength(v.length, expectedLength);
        Encoder e = encoderForArrayByTotalSize(v.length, v.length, offset);
        ByteBuffer b = mState.buffer.duplicate();
        b.position(e.mBaseOffset + DataHeader.HEADER_SIZE);
        b.put(v);
    }

    /** Associated interfaces are not supported by the Java bindings: an invalid one is written. */
    public void encode(AssociatedInterfaceNotSupported v, int offset, boolean nullable) {
        if (v == null && !nullable) {
            throw new IllegalStateException("Trying to encode a null associated interface that is not nullable.");
        }
        encode(-1, offset);
        encode(0, offset + 4);
    }

    public Encoder encodePointerArray(int length, int offset, int expectedLength) {
        return encoderForArray(BindingsHelper.POINTER_SIZE, length, offset, expectedLength);
    }

    public Encoder encoderForMap(int offset) {
        encodePointerToNextUnclaimedData(offset);
        return getEncoderAtDataOffset(MAP_STRUCT_HEADER);
    }

    public void encodeNullPointer(int offset, boolean nullable) {
        // A non-nullable null throws IllegalStateException in this stub, here and for unions and
        // associated interfaces, where Chromium's Encoder throws its SerializationException.
        if (!nullable) throw new IllegalStateException("Trying to encode a null pointer for a non-nullable type.");
        encode(0L, offset);
    }

    private Encoder encoderForArray(int elementSize, int length, int offset, int expectedLength) {
        checkLength(length, expectedLength);
        return encoderForArrayByTotalSize(length * elementSize, length, offset);
    }

    private Encoder encoderForArrayByTotalSize(int byteSize, int length, int offset) {
        encodePointerToNextUnclaimedData(offset);
        return getEncoderAtDataOffset(new DataHeader(DataHeader.HEADER_SIZE + byteSize, length));
    }

    private void encodePointerToNextUnclaimedData(int offset) {
        encode((long) mState.dataEnd - (mBaseOffset + offset), offset);
    }

    private static void checkLength(int length, int expectedLength) {
        if (expectedLength != BindingsHelper.UNSPECIFIED_ARRAY_LENGTH && length != expectedLength) {
            // Chromium's Encoder reports a fixed array of the wrong length with
            // SerializationException, not IllegalStateException as this stub does.
            throw new IllegalStateException("Array of length " + length + " where " + expectedLength + " is expected.");
        }
    }
}
