// Stand-in for Chromium (host program): blink.mojom.SmartCardReaderState (Web Smart Card reader states), a generated mojom enum.
package org.chromium.blink.mojom;

import androidx.annotation.IntDef;

import org.chromium.mojo.bindings.DeserializationException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Reader states run 0 to 6; validate throws DeserializationException outside that range, and
 * toKnownValue returns its input unchanged.
 */
public final class SmartCardReaderState {
    @IntDef({UNAVAILABLE, EMPTY, PRESENT, EXCLUSIVE, INUSE, MUTE, UNPOWERED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnumType {}

    public static final int UNAVAILABLE = 0;
    public static final int EMPTY = 1;
    public static final int PRESENT = 2;
    public static final int EXCLUSIVE = 3;
    public static final int INUSE = 4;
    public static final int MUTE = 5;
    public static final int UNPOWERED = 6;

    public static void validate(int value) {
        if (value < UNAVAILABLE || value > UNPOWERED) throw new DeserializationException("Invalid enum value.");
    }

    public static int toKnownValue(int value) {
        return value;
    }

    private SmartCardReaderState() {}
}
