/*
 * Serializes a single int value to and from the Mojo wire format as a 16-byte struct. deserialize
 * wraps a buffer or message in a Decoder for decode, and encode writes the value back at the same
 * offset.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SiteIndex extends Struct {

    /**
     * An 8-byte header plus the 4-byte int at offset 8, padded up to 16 bytes.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int value;

    private SiteIndex(int version) {
        super(STRUCT_SIZE, version);
    }

    public SiteIndex() {
        this(0);
    }

    public static SiteIndex deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SiteIndex deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * @return The Struct instance.
     */

    public static SiteIndex decode(Decoder decoder) {
        // A null decoder yields a null struct instead of an exception.
        if (decoder == null) {
            return null;
        }
        SiteIndex result;
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SiteIndex(mainDataHeader.elementsOrVersion);

            result.value = decoder.readInt(8);
        } finally {
            // Restored in finally, so a failed header check still undoes the depth increase.
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {

        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        // Offset 8 must match readInt(8) in decode.
        encoderAtDataOffset.encode(this.value, 8);
    }
}
