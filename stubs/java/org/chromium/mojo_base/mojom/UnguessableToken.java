// Stand-in for Chromium (host program): mojo_base.mojom.UnguessableToken, a 128-bit random token.
package org.chromium.mojo_base.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class UnguessableToken extends Struct {
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public long high;
    public long low;

    private UnguessableToken(int version) {
        super(STRUCT_SIZE, version);
    }

    public UnguessableToken() {
        this(0);
    }

    public static UnguessableToken decode(Decoder decoder) {
        if (decoder == null) return null;
        decoder.increaseStackDepth();
        try {
            DataHeader header = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            UnguessableToken result = new UnguessableToken(header.elementsOrVersion);
            result.high = decoder.readLong(8);
            result.low = decoder.readLong(16);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    protected void encode(Encoder encoder) {
        Encoder e = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        e.encode(high, 8);
        e.encode(low, 16);
    }
}
