/*
 * Represents a closed enum as int constants whose only member, zero, is also the default and both
 * bounds; validate throws DeserializationException for any other integer.
 */
package org.chromium.aggregation_service.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class AggregationCoordinator {


    public @interface EnumType {}

    public static final int AWS_CLOUD = 0;
    private static final boolean IS_EXTENSIBLE = false;
    public static final int DEFAULT = AWS_CLOUD;
    public static final int MIN_VALUE = AWS_CLOUD;
    public static final int MAX_VALUE = AWS_CLOUD;

    public static void validate(int value) {
        if (!AggregationCoordinator.isKnownValue(value)) {
            throw new DeserializationException("Invalid enum value.");
        }
    }

    private AggregationCoordinator() {
    }

    public static boolean isKnownValue(int value) {
        switch (value) {
            case AWS_CLOUD:
                return true;
        }
        return false;
    }

    /**
     * Returns the input unchanged, so an unknown value such as 5 passes through unmapped.
     */
    public static int toKnownValue(int value) {
        return value;
    }
}
