// Stand-in for Chromium (host program): url.mojom.Url, a URL carried as its string, a generated mojom struct.
package org.chromium.url.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

/**
 * Encode and decode match the generated mojom struct, but the generated class also offers static
 * deserialize methods taking a Message or a ByteBuffer, and this stub does not have them.
 */
public final class Url extends Struct {
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public String url;

    private Url(int version) {
        super(STRUCT_SIZE, version);
    }

    public Url() {
        this(0);
    }

    public static Url decode(Decoder decoder) {
        if (decoder == null) return null;
        decoder.increaseStackDepth();
        try {
            DataHeader header = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            Url result = new Url(header.elementsOrVersion);
            result.url = decoder.readString(8, false);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    protected void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(url, 8, false);
    }
}
