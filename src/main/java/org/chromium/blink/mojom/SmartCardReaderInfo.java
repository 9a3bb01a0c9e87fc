/*
 * Describes one smart card reader by its name, state and ATR bytes, and maps it to a 32-byte mojo
 * struct. decode checks the header against the single known version and then reads the fields at
 * fixed offsets. encode writes the fields at those same offsets, so the two methods must change
 * together.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SmartCardReaderInfo extends Struct {

    /**
     * This is an 8-byte header plus three 8-byte slots: the name pointer at 8, the state at 16 and
     * the atr pointer at 24.
     */
    private static final int STRUCT_SIZE = 32;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public String name;

    public @SmartCardReaderState.EnumType int state;

    public byte[] atr;

    /**
     * Only decode passes a version, taken from the received header; the public constructor uses 0.
     */
    private SmartCardReaderInfo(int version) {
        super(STRUCT_SIZE, version);
        this.name = null;
        this.state = 0;
        this.atr = null;
    }

    public SmartCardReaderInfo() {
        this(0);
    }

    /**
     * Deserializes a new instance of this struct from |data|, and recursively deserializes any
     * nested objects or handles.
     */
    public static SmartCardReaderInfo deserialize(ByteBuffer data) {
        return deserialize(new org.chromium.mojo.bindings.Message(
                data, new ArrayList<org.chromium.mojo.system.Handle>()));
    }

    /**
     * Deserializes a new instance of this struct from the given |message|, and recursively
     * deserializes any nested objects or handles.
     */
    public static SmartCardReaderInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Returns an instance of this struct deserialized from |decoder|.
     */
    public static SmartCardReaderInfo decode(Decoder decoder0) {
        // A null decoder yields null rather than an exception.
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        SmartCardReaderInfo result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SmartCardReaderInfo(mainDataHeader.elementsOrVersion);
            result.name = decoder0.readString(8, false);
            result.state = decoder0.readInt(16);
            // The state is checked and normalized in the same way that the union checks response
            // codes.
            org.chromium.blink.mojom.SmartCardReaderState.validate(result.state);
            result.state = org.chromium.blink.mojom.SmartCardReaderState.toKnownValue(result.state);
            // A length of -1 accepts an ATR array of any length.
            result.atr = decoder0.readBytes(24, 0, -1);
        } finally {
            // Decrementing in finally keeps the depth balanced even when header or state
            // validation throws.
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoder0.encode(name, 8, false);

        encoder0.encode(state, 16);

        encoder0.encode(atr, 24, 0, -1);

    }
}
