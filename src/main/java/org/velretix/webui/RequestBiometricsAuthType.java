/*
 * Source-retained IntDef that limits a biometric-auth request kind to OPEN (0) or VERIFY (1),
 * checked only by lint.
 */
package org.velretix.webui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        RequestBiometricsAuthType.OPEN,
        RequestBiometricsAuthType.VERIFY
})
@Retention(RetentionPolicy.SOURCE)
public @interface RequestBiometricsAuthType {

    int OPEN = 0;

    int VERIFY = 1;
}
