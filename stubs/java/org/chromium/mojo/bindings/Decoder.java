// Stand-in for Chromium (host program): Mojo bindings, reads and validates the Mojo wire format.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Decoder {
    private static final int MAX_RECURSION_DEPTH = 100;

    /** Shared by every decoder of one message: out-of-line data may be claimed once, in order. */
    private static final class Validator {
        final long maxMemory;
        long minNextMemory;
        int stackDepth;

        Validator(long maxMemory) {
            this.maxMemory = maxMemory;
        }

        void claimMemory(long start, long end) {
            if (start % BindingsHelper.ALIGNMENT != 0) throw new DeserializationException("Incorrect starting alignment: " + start);
            if (start < minNextMemory) throw new DeserializationException("Trying to access memory out of order.");
            if (end < start) throw new DeserializationException("Incorrect memory range.");
            if (end > maxMemory) throw new DeserializationException("Trying to access out of range memory.");
            minNextMemory = BindingsHelper.align((int) end);
        }
    }

    private final Message mMessage;
    private final Validator mValidator;
    private final int mBaseOffset;

    public Decoder(Message message) {
        this(message, new Validator(message.getData().limit()), 0);
    }

    private Decoder(Message message, Validator validator, int baseOffset) {
        mMessage = message;
        mValidator = validator;
        mBaseOffset = baseOffset;
    }

    public void increaseStackDepth() {
        if (++mValidator.stackDepth >= MAX_RECURSION_DEPTH) {
            throw new DeserializationException("Recursion depth limit exceeded.");
        }
    }

    public void decreaseStackDepth() {
        --mValidator.stackDepth;
    }

    private ByteBuffer buffer() {
        return mMessage.getData();
    }

    private void validateBufferSize(int offset, int size) {
        if (mBaseOffset + offset + size > buffer().limit() || mBaseOffset + offset < 0) {
            throw new DeserializationException("Buffer is smaller than expected.");
        }
    }

    public DataHeader readDataHeader() {
        mValidator.claimMemory(mBaseOffset, mBaseOffset + DataHeader.HEADER_SIZE);
        DataHeader result = new DataHeader(readInt(0), readInt(4));
        if (result.size < DataHeader.HEADER_SIZE) throw new DeserializationException("Incorrect data header size: " + result.size);
        if (result.elementsOrVersion < 0) throw new DeserializationException("Incorrect number of elements or version.");
        mValidator.claimMemory(mBaseOffset + DataHeader.HEADER_SIZE, mBaseOffset + result.size);
        return result;
    }

    /** A header that matches a known version exactly, or one newer than all, at least as large. */
    public DataHeader readAndValidateDataHeader(DataHeader[] versionArray) {
        DataHeader header = readDataHeader();
        DataHeader newest = versionArray[versionArray.length - 1];
        if (header.elementsOrVersion <= newest.elementsOrVersion) {
            for (DataHeader known : versionArray) {
                if (known.elementsOrVersion == header.elementsOrVersion) {
                    if (known.size != header.size) {
                        throw new DeserializationException("Header size does not match the version " + known.elementsOrVersion + ".");
                    }
                    return header;
                }
            }
            // A version below the newest that matches no entry is refused here; the Mojo Java
            // bindings instead check its size against the nearest lower known version.
            throw new DeserializationException("Unknown struct version " + header.elementsOrVersion + ".");
        }
        if (header.size < newest.size) throw new DeserializationException("Header too small for a newer version.");
        return header;
    }

    /** A map is a struct of two pointers (keys, values), version 0. */
    public DataHeader readDataHeaderForMap() {
        DataHeader header = readDataHeader();
        if (header.size != 24) throw new DeserializationException("Incorrect header for map. The size is incorrect.");
        if (header.elementsOrVersion != 0) throw new DeserializationException("Incorrect header for map. The version is incorrect.");
        return header;
    }

    public DataHeader readDataHeaderForPointerArray(int expectedLength) {
        return readDataHeaderForArray(BindingsHelper.POINTER_SIZE, expectedLength);
    }

    private DataHeader readDataHeaderForArray(long elementSize, int expectedLength) {
        DataHeader header = readDataHeader();
        if (header.size < DataHeader.HEADER_SIZE + elementSize * header.elementsOrVersion) {
            throw new DeserializationException("Array header is incorrect.");
        }
        if (expectedLength != BindingsHelper.UNSPECIFIED_ARRAY_LENGTH && header.elementsOrVersion != expectedLength) {
            throw new DeserializationException("Incorrect array length. Expected: " + expectedLength
                    + ", but got: " + header.elementsOrVersion + ".");
        }
        return header;
    }

    /** A union's size (0 when null) and tag. */
    public DataHeader readDataHeaderForUnion(int offset) {
        DataHeader header = new DataHeader(readInt(offset), readInt(offset + 4));
        if (header.size == 0) {
            if (header.elementsOrVersion != 0) throw new DeserializationException("Null union with a tag.");
        } else if (header.size != BindingsHelper.UNION_SIZE) {
            throw new DeserializationException("Unexpected union size: " + header.size);
        }
        return header;
    }

    /** For a message that holds a single union at its start. */
    public Decoder decoderForSerializedUnion() {
        mValidator.claimMemory(0, BindingsHelper.UNION_SIZE);
        return this;
    }

    public boolean readBoolean(int offset, int bit) {
        validateBufferSize(offset, 1);
        return (buffer().get(mBaseOffset + offset) & (1 << bit)) != 0;
    }

    public int readInt(int offset) {
        validateBufferSize(offset, 4);
        return buffer().getInt(mBaseOffset + offset);
    }

    public long readLong(int offset) {
        validateBufferSize(offset, 8);
        return buffer().getLong(mBaseOffset + offset);
    }

    /** The decoder for the data a pointer field leads to; null for a null pointer that may be null. */
    public Decoder readPointer(int offset, boolean nullable) {
        int basePosition = mBaseOffset + offset;
        long relative = readLong(offset);
        if (relative == 0) {
            if (!nullable) throw new DeserializationException("Trying to decode null pointer for a non-nullable type.");
            return null;
        }
        long target = basePosition + relative;
        if (target > Integer.MAX_VALUE) throw new DeserializationException("Pointer out of range.");
        return new Decoder(mMessage, mValidator, (int) target);
    }

    public byte[] readBytes(int offset, int arrayNullability, int expectedLength) {
        Decoder d = readPointer(offset, BindingsHelper.isArrayNullable(arrayNullability));
        if (d == null) return null;
        DataHeader header = d.readDataHeaderForArray(1, expectedLength);
        byte[] result = new byte[header.elementsOrVersion];
        ByteBuffer b = buffer().duplicate();
        b.position(d.mBaseOffset + DataHeader.HEADER_SIZE);
        b.get(result);
        return result;
    }

    public String readString(int offset, boolean nullable) {
        byte[] bytes = readBytes(offset,
                nullable ? BindingsHelper.ARRAY_NULLABLE : BindingsHelper.NOTHING_NULLABLE,
                BindingsHelper.UNSPECIFIED_ARRAY_LENGTH);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Associated interfaces are not supported by the Java bindings; the field is read and dropped. */
    public AssociatedInterfaceNotSupported readAssociatedServiceInterfaceNotSupported(int offset, boolean nullable) {
        int handle = readInt(offset);
        if (handle == -1 && !nullable) {
            throw new DeserializationException("Trying to decode an invalid associated interface for a non-nullable type.");
        }
        return null;
    }
}
