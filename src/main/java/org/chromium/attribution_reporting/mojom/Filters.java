/*
 * Converts a map from filter names to lists of string values to and from a binary message. The
 * struct holds one pointer, at byte 8, to a map encoded as two parallel pointer arrays: keys at
 * offset 8 and values at offset 16. decode rebuilds the HashMap by pairing the arrays by index,
 * and encode flattens the map back into the two arrays in a single pass.
 */
package org.chromium.attribution_reporting.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class Filters extends Struct {

    /**
     * 16 bytes is the 8-byte data header plus the single 8-byte pointer to the map.
     */
    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against this
     * one layout.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    /**
     * Each key maps to an array of strings; duplicate keys cannot appear because this is a Map.
     */
    public Map<String, String[]> filterValues;

    private Filters(int version) {
        super(STRUCT_SIZE, version);
    }

    public Filters() {
        this(0);
    }

    /**
     * Deserializes an instance starting from the beginning of the given {@link Message}.
     */
    public static Filters deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static Filters deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Returns an instance decoded from the given {@link Decoder} or {@code null} if {@code decoder}
     * is null.
     */
    public static Filters decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        Filters result;
        // The finally block lowers the depth again, so the count stays balanced even when a read
        // throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new Filters(mainDataHeader.elementsOrVersion);

            {
                // map
                Decoder inMapDecoder = decoder.readPointer(8 /* offset */, false /* nullable */);
                // The map is itself a small struct with two pointer fields, read below through
                // inMapDecoder.
                inMapDecoder.readDataHeaderForMap();
                // keys
                java.lang.String[] tmpCollection1;

                Decoder tmpDecoder1 =
                        inMapDecoder.readPointer(8 /* offset */, false /* nullable */);
                // Passing -1 accepts a keys array of any length.
                DataHeader si1 =
                        tmpDecoder1.readDataHeaderForPointerArray(-1);
                tmpCollection1 = new java.lang.String[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    // Each string pointer is 8 bytes and follows the 8-byte array header, so key 2
                    // is read at 8 * 2 + 8 = 24.
                    tmpCollection1[i1] = tmpDecoder1.readString(8 * i1 + 8, false);
                }
                java.lang.String[] keys = tmpCollection1;
                // values, expected to have as many entries as there are keys
                java.lang.String[][] tmpCollection2;

                Decoder tmpDecoder2 =
                        inMapDecoder.readPointer(16 /* offset */, false /* nullable */);
                DataHeader si2 =
                        tmpDecoder2.readDataHeaderForPointerArray(keys.length);
                tmpCollection2 = new java.lang.String[si2.elementsOrVersion][];
                for (int i2 = 0; i2 < si2.elementsOrVersion; ++i2) {
                    {
                        // unnamed array
                        java.lang.String[] tmpCollection3;

                        // Each value is a nested pointer array of strings, reached through its own
                        // pointer in the values array.
                        Decoder tmpDecoder3 =
                                tmpDecoder2.readPointer(8 * i2 + 8, false /* nullable */);
                        DataHeader si3 = tmpDecoder3.readDataHeaderForPointerArray(-1);
                        tmpCollection3 = new java.lang.String[si3.elementsOrVersion];
                        for (int i3 = 0; i3 < si3.elementsOrVersion; ++i3) {
                            tmpCollection3[i3] = tmpDecoder3.readString(8 * i3 + 8, false);
                        }
                        tmpCollection2[i2] = tmpCollection3;
                    }
                }
                java.lang.String[][] values = tmpCollection2;
                result.filterValues = new HashMap<java.lang.String, java.lang.String[]>();
                // Keys and values are paired by index; if the same key string appears twice,
                // HashMap.put keeps the later value and the map ends up smaller than keys.length.
                for (int j0 = 0; j0 < keys.length; ++j0) {
                    result.filterValues.put(keys[j0], values[j0]);
                }
            }
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        if (filterValues == null) {
            // A null map is written as a null pointer in the struct's only field.
            encoder0.encodeNullPointer(8, false);
        } else {
            Encoder encoder1 = encoder0.encoderForMap(8);

            // keys
            java.lang.String[] keysArray =
                    new java.lang.String[filterValues.size()];
            java.lang.String[][] valuesArray =
                    new java.lang.String[filterValues.size()][];
            {
                int j0 = 0;
                // Keys and values are filled in the same loop, so index j0 in both arrays always
                // belongs to the same entry; the order follows the HashMap's iteration order.
                for (HashMap.Entry<java.lang.String, java.lang.String[]> e : this.filterValues
                        .entrySet()) {
                    keysArray[j0] = e.getKey();
                    valuesArray[j0] = e.getValue();
                    ++j0;
                }
            }

            {
                Encoder encoder2 = encoder1.encodePointerArray(
                        keysArray.length, 8, -1);
                for (int i0 = 0; i0 < keysArray.length; ++i0) {
                    encoder2.encode(keysArray[i0], 8 * i0 + 8, false);
                }
            }
            // values
            {
                // Values go at offset 16 of the map struct, after the keys pointer at offset 8.
                Encoder encoder2 = encoder1.encodePointerArray(
                        valuesArray.length, 16, -1);
                for (int i0 = 0; i0 < valuesArray.length; ++i0) {
                    if (valuesArray[i0] == null) {
                        // A null value array is written as a null pointer in its slot, so the slot
                        // count still matches the keys.
                        encoder2.encodeNullPointer(8 * i0 + 8, false);
                    } else {
                        Encoder encoder3 = encoder2.encodePointerArray(valuesArray[i0].length, 8 * i0 + 8,
                                -1);
                        for (int i1 = 0; i1 < valuesArray[i0].length; ++i1) {
                            encoder3.encode(valuesArray[i0][i1], 8 * i1 + 8, false);
                        }
                    }
                }
            }
        }
    }
}
