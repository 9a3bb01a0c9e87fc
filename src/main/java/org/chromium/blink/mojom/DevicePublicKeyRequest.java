/*
 * Carries an attestation preference and a list of format strings as a versioned Mojo struct.
 * Callers set the two public fields, and encode writes them into a 24-byte body. deserialize wraps
 * raw bytes in a Message and passes it to decode, which rebuilds the object field by field. encode
 * and decode must use the same offsets, 8 for the int and 16 for the pointer to the string array,
 * or a round trip breaks.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class DevicePublicKeyRequest extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only version 0 with a 24-byte size is accepted: 8 bytes of header plus two 8-byte field
     * slots.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public int attestation;
    public String[] attestationFormats;

    private DevicePublicKeyRequest(int version) {
        super(STRUCT_SIZE, version);
    }

    public DevicePublicKeyRequest() {
        this(0);
    }

    public static DevicePublicKeyRequest deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static DevicePublicKeyRequest deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static DevicePublicKeyRequest decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth counter is lowered in the finally block, so it stays balanced even when
        // validation throws.
        decoder0.increaseStackDepth();
        DevicePublicKeyRequest result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DevicePublicKeyRequest(mainDataHeader.elementsOrVersion);
            result.attestation = decoder0.readInt(8);
            // The raw int is first passed to validate and then replaced by whatever toKnownValue
            // returns.
            AttestationConveyancePreference.validate(result.attestation);
            result.attestation = AttestationConveyancePreference.toKnownValue(result.attestation);
            {
                Decoder decoder1 = decoder0.readPointer(16, false);
                {
                    DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                    result.attestationFormats = new String[si1.elementsOrVersion];
                    for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                        // String pointers sit 8 bytes apart after the array's own 8-byte header,
                        // so element 2 is read at offset 24. false marks each element as
                        // non-nullable.
                        result.attestationFormats[i1] = decoder1.readString((i1 * 8) + 8, false);
                    }
                }
            }
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.attestation, 8);
        // A null array is written as a null pointer at offset 16, the same slot decode reads.
        if (attestationFormats == null) {
            encoder0.encodeNullPointer(16, false);
        } else {
            Encoder encoder1 = encoder0.encodePointerArray(attestationFormats.length, 16, -1);
            for (int i0 = 0; i0 < attestationFormats.length; ++i0) {
                encoder1.encode(this.attestationFormats[i0], (i0 * 8) + 8, false);
            }
        }
    }
}
