/*
 * Carries one anchor's id and how long it was in the viewport as a Mojo struct, converting it to
 * and from a message buffer. The deserialize overloads wrap raw bytes or a message in a Decoder
 * and hand off to decode, while encode writes the same fixed 24-byte layout back out.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.TimeDelta;

public final class AnchorElementLeftViewport extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * The only known version is version 0 with 24 bytes, which readAndValidateDataHeader checks
     * incoming headers against.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {
            new DataHeader(24, 0) };

    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int anchorId;
    public TimeDelta timeInViewport;

    private AnchorElementLeftViewport(int version) {
        super(STRUCT_SIZE, version);
    }

    public AnchorElementLeftViewport() {
        this(0);
    }

    public static AnchorElementLeftViewport deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static AnchorElementLeftViewport deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static AnchorElementLeftViewport decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth is raised before reading and lowered in the finally block, so the nesting
        // count stays balanced even when decoding throws.
        decoder0.increaseStackDepth();
        AnchorElementLeftViewport result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new AnchorElementLeftViewport(mainDataHeader.elementsOrVersion);
            // After the 8-byte header, anchorId sits at offset 8 and the TimeDelta pointer at 16,
            // giving 24 bytes in total.
            result.anchorId = decoder0.readInt(8);
            Decoder decoder1 = decoder0.readPointer(16, false);
            result.timeInViewport = TimeDelta.decode(decoder1);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(anchorId, 8);
        // The false argument marks the pointer as non-nullable, matching the readPointer call in
        // decode.
        encoder0.encode(timeInViewport, 16, false);
    }
}
