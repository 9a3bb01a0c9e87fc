/*
 * Holds one int id as a single-version struct and converts it to and from a message. decode reads
 * and checks the 16-byte header against the one entry in VERSION_ARRAY, then reads id at offset 8;
 * encode allocates the same header and writes id at that offset. Both deserialize overloads wrap
 * their input in a Decoder and call decode.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final  class ViewTransitionElementResourceId extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int id;

    private ViewTransitionElementResourceId(int version) {
        super(STRUCT_SIZE, version);
    }

    public ViewTransitionElementResourceId() {
        this(0);
    }

    public static ViewTransitionElementResourceId deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ViewTransitionElementResourceId deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static ViewTransitionElementResourceId decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        ViewTransitionElementResourceId result;
        // The depth is raised before reading and lowered in finally, so it stays balanced even
        // when header validation throws.
        decoder0.increaseStackDepth();
        try {

            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ViewTransitionElementResourceId(mainDataHeader.elementsOrVersion);

            // The header takes the first 8 bytes, so id occupies bytes 8 to 11 of the 16.
            result.id = decoder0.readInt(8);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder0) {
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoder1.encode(id, 8);
    }

}
