package org.chromium.attribution_reporting.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class OsSupport {

    public @interface EnumType {}

    public static final int DISABLED = 0;

    public static final int ENABLED = 1;

    public static final int MIN_VALUE = 0;

    public static final int MAX_VALUE = 1;

    /**
     * Returns whether the given integer is a known enum value.
     */
    public static boolean isKnownValue(int value) {
        // Only 0 and 1 are known, exactly the range MIN_VALUE to MAX_VALUE.
        switch (value) {
            case 0:
            case 1:
                return true;
        }
        return false;
    }

    /**
     * @throws org.chromium.mojo.bindings.DeserializationException on unknown enum value.
     */
    public static void validate(int value) {
        if (!isKnownValue(value))
            throw new DeserializationException("Invalid enum value.");
    }

    /**
     * @return {@code value} unchanged.
     */
    public static int toKnownValue(int value) {
        // No unknown value is remapped here. Callers that must reject unknown values use validate.
        return value;
    }

    private OsSupport() {}

    private static final boolean IS_EXTENSIBLE = false;
}
