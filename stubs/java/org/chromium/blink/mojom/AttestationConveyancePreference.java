// Stand-in for Chromium (host program): blink.mojom.AttestationConveyancePreference (WebAuthn attestation), a generated mojom enum.
package org.chromium.blink.mojom;

import androidx.annotation.IntDef;

import org.chromium.mojo.bindings.DeserializationException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lists the attestation preferences 0 to 3; validate throws a DeserializationException on any
 * value outside that range.
 */
public final class AttestationConveyancePreference {
    @IntDef({NONE, INDIRECT, DIRECT, ENTERPRISE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnumType {}

    public static final int NONE = 0;
    public static final int INDIRECT = 1;
    public static final int DIRECT = 2;
    public static final int ENTERPRISE = 3;

    public static void validate(int value) {
        if (value < NONE || value > ENTERPRISE) throw new DeserializationException("Invalid enum value.");
    }

    public static int toKnownValue(int value) {
        return value;
    }

    private AttestationConveyancePreference() {}
}
