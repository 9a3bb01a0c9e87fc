/*
 * Represents a closed three-member enum as consecutive int constants 0 to 2, with no default;
 * isKnownValue checks membership through a switch and validate turns a false result into a
 * DeserializationException.
 */
package org.chromium.attribution_reporting.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class EligibilityError {


    public @interface EnumType {}

    public static final int INVALID_STRUCTURED_HEADER = 0;
    public static final int CONTAINS_NAVIGATION_SOURCE = 1;
    public static final int INELIGIBLE = 2;
    private static final boolean IS_EXTENSIBLE = false;
    public static final int MIN_VALUE = INVALID_STRUCTURED_HEADER;
    public static final int MAX_VALUE = INELIGIBLE;

    public static void validate(int value) {
        if (!EligibilityError.isKnownValue(value)) {
            throw new DeserializationException("Invalid enum value.");
        }
    }

    private EligibilityError() {
    }

    public static boolean isKnownValue(int value) {
        switch (value) {
            case INVALID_STRUCTURED_HEADER:
            case CONTAINS_NAVIGATION_SOURCE:
            case INELIGIBLE:
                return true;
        }
        // Any value outside 0 to 2, for example -1 or 3, reaches here.
        return false;
    }

    /**
     * Performs no mapping; unknown inputs come back as given.
     */
    public static int toKnownValue(int value) {
        return value;
    }
}
