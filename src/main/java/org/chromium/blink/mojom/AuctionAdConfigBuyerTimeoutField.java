/*
 * Defines the two accepted integer codes for which buyer-timeout field is meant, plus a check that
 * rejects any other code while deserializing.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class AuctionAdConfigBuyerTimeoutField {

    public @interface EnumType {}

    public static final int PER_BUYER_TIMEOUTS = 0;
    public static final int PER_BUYER_CUMULATIVE_TIMEOUTS = 1;

    public static final int MIN_VALUE = 0;

    public static final int MAX_VALUE = 1;
    private static final boolean IS_EXTENSIBLE = false;

    private AuctionAdConfigBuyerTimeoutField() {}

    /**
     * Because IS_EXTENSIBLE is false, only 0 and 1 pass, so validate(2) throws
     * DeserializationException.
     */
    public static void validate(int value) {
        if (IS_EXTENSIBLE || isKnownValue(value)) {
            return;
        }
        throw new DeserializationException("Invalid enum value.");
    }

    public static boolean isKnownValue(int value) {
        switch (value) {
            case PER_BUYER_TIMEOUTS:
            case PER_BUYER_CUMULATIVE_TIMEOUTS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the input unchanged, even for an unknown code such as 7.
     */
    public static int toKnownValue(int value) {
        return value;
    }
}
