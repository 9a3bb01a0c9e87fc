package org.chromium.blink.mojom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.chromium.mojo.bindings.DeserializationException;

public final class SmartCardResponseCode  {

    /**
     * SOURCE retention means there is no runtime check on values, so decoded ints must go through
     * validate.
     */
    @IntDef({NO_SERVICE, NO_SMART_CARD, NOT_READY, NOT_TRANSACTED, PROTO_MISMATCH, READER_UNAVAILABLE, REMOVED_CARD, RESET_CARD, SHARING_VIOLATION, SYSTEM_CANCELLED, UNPOWERED_CARD, UNRESPONSIVE_CARD, UNSUPPORTED_CARD, UNSUPPORTED_FEATURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnumType {}

    /**
     * Values run 0 through 13 with no gaps. Any new constant also needs a case in isKnownValue and
     * an update to MAX_VALUE.
     */
    public static final @EnumType int NO_SERVICE = 0;
    public static final @EnumType int NO_SMART_CARD = NO_SERVICE + 1;
    public static final @EnumType int NOT_READY = NO_SMART_CARD + 1;
    public static final @EnumType int NOT_TRANSACTED = NOT_READY + 1;
    public static final @EnumType int PROTO_MISMATCH = NOT_TRANSACTED + 1;
    public static final @EnumType int READER_UNAVAILABLE = PROTO_MISMATCH + 1;
    public static final @EnumType int REMOVED_CARD = READER_UNAVAILABLE + 1;
    public static final @EnumType int RESET_CARD = REMOVED_CARD + 1;
    public static final @EnumType int SHARING_VIOLATION = RESET_CARD + 1;
    public static final @EnumType int SYSTEM_CANCELLED = SHARING_VIOLATION + 1;
    public static final @EnumType int UNPOWERED_CARD = SYSTEM_CANCELLED + 1;
    public static final @EnumType int UNRESPONSIVE_CARD = UNPOWERED_CARD + 1;
    public static final @EnumType int UNSUPPORTED_CARD = UNRESPONSIVE_CARD + 1;
    public static final @EnumType int UNSUPPORTED_FEATURE = UNSUPPORTED_CARD + 1;
    public static final @EnumType int MIN_VALUE = NO_SERVICE;
    public static final @EnumType int MAX_VALUE = UNSUPPORTED_FEATURE;

    /**
     * Because the enum is not extensible, values outside the listed cases fail decoding instead of
     * passing through.
     */
    private static final boolean IS_EXTENSIBLE = false;

    /**
     * Throws if |value| is not a known value of the enum.
     */
    public static void validate(int value) {
        if (!isKnownValue(value)) {
            throw new DeserializationException("Invalid enum value.");
        }
    }

    /**
     * Returns true if |value| is a known value of the enum.
     */
    public static boolean isKnownValue(int value) {
        if (IS_EXTENSIBLE) {
             // Enums from extensible mojom definitions can be extended by new values on the wire. We can
             // therefore not validate on the received value locally and have to assume that it is valid.
             return true;
        }
        // These cases must stay in step with MIN_VALUE..MAX_VALUE, which is 0..13.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            return true;
        }
        return false;
    }

    /**
     * Returns the given |value| unchanged.
     */
    public static @EnumType int toKnownValue(@EnumType int value) {
        // With a non-extensible enum there is no fallback value to map to, so validate is the only
        // filter.
        return value;
    }

    /**
     * A constants-only holder that is never instantiated.
     */
    private SmartCardResponseCode() {}
}
