/*
 * Serializes a three-field result of opening a cache entry to and from the Mojo wire format: an
 * error code, a key string and an optional SimpleCacheEntry interface. Both deserialize overloads
 * wrap their input in a Message and a Decoder and pass it to decode. encode writes the same fields
 * at matching byte offsets, so decode and encode must change together.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SimpleCacheOpenEntryResult extends Struct {

    /**
     * 32 bytes in all: an 8-byte header, then the int at offset 8, the key pointer at 16 and the
     * interface handle at 24.
     */
    private static final int STRUCT_SIZE = 32;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(32, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int error;

    public String key;

    public org.chromium.network.mojom.SimpleCacheEntry entry;

    private SimpleCacheOpenEntryResult(int version) {
        super(STRUCT_SIZE, version);
    }

    public SimpleCacheOpenEntryResult() {
        this(0);
    }

    public static SimpleCacheOpenEntryResult deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SimpleCacheOpenEntryResult deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * @return The Struct instance.
     */

    public static SimpleCacheOpenEntryResult decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        SimpleCacheOpenEntryResult result;
        // The depth is decreased in finally, so a throw while reading still leaves the decoder's
        // nesting count balanced.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            // Carries the version read from the incoming header rather than always zero.
            result = new SimpleCacheOpenEntryResult(mainDataHeader.elementsOrVersion);

            result.error = decoder.readInt(8);

            {
                
                // The false flag makes the key non-nullable, while true below lets entry be
                // absent; encode passes the same flags.
                result.key =
                        decoder.readString(16, false);
            }

            {
                result.entry =
                      decoder.readServiceInterface(24, true,
                          org.chromium.network.mojom.SimpleCacheEntry.MANAGER);
            }
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {

        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoderAtDataOffset.encode(this.error, 8);

        encoderAtDataOffset.encode(this.key, 16, false);

        encoderAtDataOffset.encode(
                this.entry, 24, true, org.chromium.network.mojom.SimpleCacheEntry.MANAGER);
    }
}
