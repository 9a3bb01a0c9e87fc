/*
 * Carries two byte arrays, an authenticator output and a signature, as a versioned Mojo struct.
 * encode writes them at offsets 8 and 16 of a 24-byte body. decode reads them back from the same
 * offsets after checking the header against the single listed version. deserialize feeds raw bytes
 * or a Message into decode.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class DevicePublicKeyResponse extends Struct {

    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public byte[] authenticatorOutput;
    public byte[] signature;

    private DevicePublicKeyResponse(int version) {
        super(STRUCT_SIZE, version);
    }

    public DevicePublicKeyResponse() {
        this(0);
    }

    public static DevicePublicKeyResponse deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static DevicePublicKeyResponse deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static DevicePublicKeyResponse decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Stack depth is raised before reading and lowered in finally, so a failed read does not
        // leave the counter off by one.
        decoder0.increaseStackDepth();
        DevicePublicKeyResponse result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DevicePublicKeyResponse(mainDataHeader.elementsOrVersion);
            result.authenticatorOutput = decoder0.readBytes(8, 0, -1);
            result.signature = decoder0.readBytes(16, 0, -1);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // The arguments 0 and -1 match those passed to readBytes in decode, so both sides agree on
        // how the array is laid out.
        encoder0.encode(this.authenticatorOutput, 8, 0, -1);
        encoder0.encode(this.signature, 16, 0, -1);
    }
}
