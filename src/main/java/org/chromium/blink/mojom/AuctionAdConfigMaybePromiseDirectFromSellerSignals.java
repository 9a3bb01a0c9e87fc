/*
 * Carries either an integer promise handle or a DirectFromSellerSignals struct, and the inherited
 * union tag records which one is live. Setters pick the arm and set the tag. encode lays out a
 * header and then the chosen 8-byte payload. decode reverses this from a header's tag, and
 * deserialize does the same for a full Message from offset 0.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

public final class AuctionAdConfigMaybePromiseDirectFromSellerSignals extends Union {

    public static final class Tag {
        public static final int Promise = 0;
        public static final int Value = 1;
    }

    private int mPromise;

    private DirectFromSellerSignals mValue;

    /**
     * Setting one arm does not clear the other, and the getters ignore the tag, so callers must
     * consult the tag before reading.
     */
    public void setPromise(int promise) {
        mTag = Tag.Promise;
        mPromise = promise;
    }

    public int getPromise() {
        return mPromise;
    }

    public void setValue(DirectFromSellerSignals value) {
        mTag = Tag.Value;
        mValue = value;
    }

    public DirectFromSellerSignals getValue() {
        return mValue;
    }

    @Override
    protected final void encode(Encoder encoder, int offset) {
        // Unions are always encoded in 16 bytes: size, tag, then the 8-byte payload.
        encoder.encode(16, offset);
        // Tag sits at offset 4. With setPromise(3) the bytes hold size 16, tag 0, and 3 at offset
        // 8.
        encoder.encode(mTag, offset + 4);
        switch (mTag) {
            case Tag.Promise:
                encoder.encode(mPromise, offset + 8);
                break;
            case Tag.Value:
                // Unlike the buyer-timeouts union, this pointer is marked nullable here and in
                // decode, so a null signals struct is permitted in the value arm.
                encoder.encode(mValue, offset + 8, true);
                break;
            default:
                break;
        }
    }

    public static AuctionAdConfigMaybePromiseDirectFromSellerSignals deserialize(
            Message message) {
        return decode(
                new Decoder(message).decoderForSerializedUnion(), 0);
    }

    public static final AuctionAdConfigMaybePromiseDirectFromSellerSignals decode(
            Decoder decoder0, int offset) {
        DataHeader si0 = decoder0.readDataHeaderForUnion(offset);
        // A header size of 0 means no union was sent, and the method returns null.
        if (si0.size == 0) {
            return null;
        }
        AuctionAdConfigMaybePromiseDirectFromSellerSignals result = new AuctionAdConfigMaybePromiseDirectFromSellerSignals();
        switch (si0.elementsOrVersion) {
            case 0:
                result.mPromise = decoder0.readInt(offset + 8);
                result.mTag = Tag.Promise;
                break;
            case 1:
                result.mValue = DirectFromSellerSignals.decode(decoder0.readPointer(offset + 8, true));
                result.mTag = Tag.Value;
                break;
            // Any tag other than 0 or 1 leaves both arms unset in the returned object.
            default:
                break;
        }
        return result;
    }
}
