/*
 * Pairs a bundle URL with an unguessable token as a versioned Mojo struct of 24 bytes. Each field
 * is a pointer to a nested struct. decode follows the pointer at offset 8 into Url.decode and the
 * one at offset 16 into UnguessableToken.decode. encode writes the nested structs at those same
 * offsets, and deserialize turns a ByteBuffer or Message into a Decoder for decode.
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
import org.chromium.url.mojom.Url;

public final class DirectFromSellerSignalsSubresource extends Struct {

    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public Url bundleUrl;
    public UnguessableToken token;

    private DirectFromSellerSignalsSubresource(int version) {
        super(STRUCT_SIZE, version);
    }

    public DirectFromSellerSignalsSubresource() {
        this(0);
    }

    public static DirectFromSellerSignalsSubresource deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static DirectFromSellerSignalsSubresource deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static DirectFromSellerSignalsSubresource decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        DirectFromSellerSignalsSubresource result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DirectFromSellerSignalsSubresource(mainDataHeader.elementsOrVersion);
            // false marks the pointer as non-nullable. The nested decode runs while this struct's
            // raised stack depth is still in effect.
            result.bundleUrl = Url.decode(decoder0.readPointer(8, false));
            result.token = UnguessableToken.decode(decoder0.readPointer(16, false));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offsets and the nullable flag mirror decode, so changing one side alone breaks decoding.
        encoder0.encode(this.bundleUrl, 8, false);
        encoder0.encode(this.token, 16, false);
    }
}
