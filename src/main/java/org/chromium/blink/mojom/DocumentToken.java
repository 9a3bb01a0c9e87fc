/*
 * Wraps a single unguessable token as a 16-byte versioned Mojo struct: an 8-byte header followed
 * by one pointer slot. encode writes the token's pointer at offset 8. decode checks the header
 * against the one listed version and then reads the token back from that offset through
 * UnguessableToken.decode.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.UnguessableToken;

public final class DocumentToken extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * With one pointer field the body is 16 bytes, not the 24 used by the two-field structs.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UnguessableToken value;

    private DocumentToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public DocumentToken() {
        this(0);
    }

    public static DocumentToken deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static DocumentToken deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * A null decoder yields null rather than an exception. Otherwise the header is validated
     * first, and its version is stored in the new instance.
     */
    public static DocumentToken decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        DocumentToken result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DocumentToken(mainDataHeader.elementsOrVersion);
            result.value = UnguessableToken.decode(decoder0.readPointer(8, false));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offset 8 and the non-nullable flag must match the readPointer call in decode.
        encoder0.encode(this.value, 8, false);
    }
}
