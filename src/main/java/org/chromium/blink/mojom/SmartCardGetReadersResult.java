/*
 * Holds either a response code or an array of reader descriptions from listing smart card readers,
 * and converts it to and from the mojo wire form. Each setter records the active member in the
 * inherited tag. encode writes that tag and value into a union slot, and decode reads the tag back
 * to choose which member to fill, checking response codes and decoding each reader through
 * SmartCardReaderInfo.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

public final class SmartCardGetReadersResult extends Union {

    /**
     * These values go on the wire and come back as the header's elementsOrVersion in decode, so
     * they must stay 0 and 1.
     */
    public static final class Tag {
        public static final int ResponseCode = 0;
        public static final int Readers = 1;
    }

    private int mResponseCode;
    private SmartCardReaderInfo[] mReaders;

    public void setResponseCode(int responseCode) {
        this.mTag = Tag.ResponseCode;
        this.mResponseCode = responseCode;
    }

    /**
     * Returns the field whatever the tag is, and a setter does not clear the other member, so
     * check the tag first.
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    public void setReaders(SmartCardReaderInfo[] readers) {
        this.mTag = Tag.Readers;
        this.mReaders = readers;
    }

    public SmartCardReaderInfo[] getReaders() {
        return mReaders;
    }

    @Override
    protected final void encode(Encoder encoder, int offset) {
        // The union slot is 16 bytes: the size at offset, the tag at offset+4, and an 8-byte value
        // or pointer at offset+8.
        encoder.encode(16, offset);
        encoder.encode(this.mTag, offset + 4);
        switch (this.mTag) {
            case Tag.ResponseCode:
            encoder.encode(this.mResponseCode, offset + 8);
            break;
            case Tag.Readers:
            if (this.mReaders == null) {
                encoder.encodeNullPointer(offset + 8, false);
                break;
            }
            {
                // -1: no fixed array length expected.
                Encoder arrayEncoder0 = encoder.encodePointerArray(this.mReaders.length,
                    offset + 8, -1);
                // Each reader's pointer sits after the array header, one pointer width per index,
                // so element 2 is at the header size plus two pointer widths; decode reads the
                // same positions.
                for (int i0 = 0; i0 < this.mReaders.length; ++i0) {
                    arrayEncoder0.encode(this.mReaders[i0], org.chromium.mojo.bindings.BindingsHelper.ARRAY_HEADER_SIZE + org.chromium.mojo.bindings.BindingsHelper.POINTER_SIZE * (i0), false);
                }
            }
            break;
        }
    }

    /**
     * Deserializes a union from a |message| object.
     */
    public static SmartCardGetReadersResult deserialize(Message message) {
        return decode(new Decoder(message).decoderForSerializedUnion(), 0);
    }

    public static final SmartCardGetReadersResult decode(Decoder decoder0, int offset) {
        DataHeader si = decoder0.readDataHeaderForUnion(offset);
        // A zero size marks an absent union, and it is returned as null.
        if (si.size == 0) {
            return null;
        }

        SmartCardGetReadersResult result = new SmartCardGetReadersResult();
        switch (si.elementsOrVersion) {
            case 0:
            result.mResponseCode = decoder0.readInt((offset + 8));
            // Codes outside 0 to 13 throw a DeserializationException here, before any tag is set.
            org.chromium.blink.mojom.SmartCardResponseCode.validate(result.mResponseCode);
            result.mResponseCode = org.chromium.blink.mojom.SmartCardResponseCode.toKnownValue(result.mResponseCode);
            result.mTag = Tag.ResponseCode;
            break;
            case 1:
            {
                Decoder decoder1 = decoder0.readPointer(offset + 8, false);
                DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                result.mReaders = new SmartCardReaderInfo[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    Decoder decoder2 = decoder1.readPointer(org.chromium.mojo.bindings.BindingsHelper.ARRAY_HEADER_SIZE + org.chromium.mojo.bindings.BindingsHelper.POINTER_SIZE * (i1), false);
                    result.mReaders[i1] =
                            SmartCardReaderInfo.decode(decoder2);
                }
                result.mTag = Tag.Readers;
            }
            break;
        }

        return result;
    }}
