/*
 * Converts a single 64-bit deduplication value to and from a binary message. decode checks the
 * data header against the one known version, then reads the long just after the header. encode
 * writes the long back at that same offset.
 */
package org.chromium.attribution_reporting.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class TriggerDedupKey extends Struct {

    /**
     * 16 bytes is the 8-byte data header plus the 8-byte long.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public long value;

    private TriggerDedupKey(int version) {
        super(STRUCT_SIZE, version);
    }

    public TriggerDedupKey() {
        this(0);
    }

    /**
     * Deserializes an instance starting from the beginning of the given {@link Message}.
     */
    public static TriggerDedupKey deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static TriggerDedupKey deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Returns an instance decoded from the given {@link Decoder} or {@code null} if {@code decoder}
     * is null.
     */
    public static TriggerDedupKey decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        TriggerDedupKey result;
        // The finally block lowers the depth again, so the count stays balanced even if reading
        // the header or the value throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new TriggerDedupKey(mainDataHeader.elementsOrVersion);

            // The value sits at byte 8, directly after the 8-byte header; encode writes it at that
            // same offset.
            result.value = decoder.readLong(8);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.value, 8);
    }
}
