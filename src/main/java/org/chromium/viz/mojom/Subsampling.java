/*
 * Defines the integer constants of a closed enum whose single known value is K420, and checks
 * incoming integers against it; validate throws DeserializationException for any value
 * isKnownValue rejects.
 */
package org.chromium.viz.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final  class Subsampling {

    public @interface EnumType {}

    public static final int K420 = 0x00;

    private static final boolean IS_EXTENSIBLE = false;
    public static final int MAX_VALUE = 0x00;
    public static final int MIN_VALUE = 0x00;

    /**
     * @throws org.chromium.mojo.bindings.DeserializationException on unknown enum value.
     */
    public static void validate(int value) {
        if (!isKnownValue(value))
            throw new DeserializationException("Invalid enum value.");
    }

    private Subsampling() {}

    /**
     * Only K420 (0) returns true; every other int, including negatives, returns false.
     */
    public static boolean isKnownValue(int value) {
        switch (value) {
            case K420:
                return true;
        }
        return false;
    }

    /**
     * Returns the input unchanged, even when it is not a known value.
     */
    public static int toKnownValue(int value) {
        return value;
    }

};
