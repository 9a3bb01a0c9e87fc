package org.chromium.attribution_reporting.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

final public class DebugKey extends Struct {

    /**
     * 16 bytes is the 8-byte data header plus the 8-byte long stored at offset 8.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public long value;

    private DebugKey(int version) {
        super(STRUCT_SIZE, version);
    }

    public DebugKey() {
        this(0);
    }

    /**
     * Deserializes a new DebugKey from the given message.
     *
     * @throws DeserializationException on deserialization failure.
     */
    public static DebugKey deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Deserializes a new DebugKey from the given message.
     *
     * @throws DeserializationException on deserialization failure.
     */
    public static DebugKey deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * @return The decoded struct.
     */
    public static DebugKey decode(Decoder decoder0) {
        // A null decoder gives a null struct rather than an exception.
        if (decoder0 == null) {
            return null;
        }
        DebugKey result;
        // The depth is always decreased in the finally block, so it stays balanced even when
        // header validation or the read throws.
        decoder0.increaseStackDepth();
        try {
            // Validate the struct header and initialize a new instance.
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // Keeps the version read from the header rather than assuming version 0.
            result = new DebugKey(mainDataHeader.elementsOrVersion);

            // Offset 8 is just past the header and must match the offset used in encode.
            result.value = decoder0.readLong(8);

        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        // Always writes the version-0 header, whatever version was decoded.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoder0.encode(this.value, 8);
    }
}
