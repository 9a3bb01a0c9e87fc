// Stand-in for Chromium (host program): mojo_base.mojom.TimeDelta, a duration in microseconds.
package org.chromium.mojo_base.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class TimeDelta extends Struct {
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public long microseconds;

    private TimeDelta(int version) {
        super(STRUCT_SIZE, version);
    }

    public TimeDelta() {
        this(0);
    }

    public static TimeDelta decode(Decoder decoder) {
        if (decoder == null) return null;
        decoder.increaseStackDepth();
        try {
            DataHeader header = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            TimeDelta result = new TimeDelta(header.elementsOrVersion);
            result.microseconds = decoder.readLong(8);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    protected void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(microseconds, 8);
    }
}
