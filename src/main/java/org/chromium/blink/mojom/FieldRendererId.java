/*
 * Carries one 64-bit id as a fixed 16-byte Mojo struct, read back from a message or byte buffer
 * through decode and written out by encode at the same offset.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class FieldRendererId extends Struct {
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public long id;

    private FieldRendererId(int version) {
        super(STRUCT_SIZE, version);
    }

    public FieldRendererId() { this(0); }

    public static FieldRendererId deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static FieldRendererId deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static FieldRendererId decode(Decoder decoder) {
        // A null decoder yields a null result instead of an exception.
        if (decoder == null) return null;
        FieldRendererId result;
        // Depth is raised before reading and lowered in the finally block, so it is restored even
        // when header validation throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new FieldRendererId(mainDataHeader.elementsOrVersion);

            result.id = decoder.readLong(8);

        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        // Offset 8 follows the 8-byte header and must match readLong(8) in decode.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(id, 8);
    }
}
