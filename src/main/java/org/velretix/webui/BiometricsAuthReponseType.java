/*
 * Source-retained IntDef that limits an int to these biometric-auth result codes, checked by lint
 * rather than at run time.
 */
package org.velretix.webui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({BiometricsAuthReponseType.SUCCESS,
        BiometricsAuthReponseType.BIOMETRICS_SECRET_DISABLED,
        BiometricsAuthReponseType.NO_PERMISSION,
        BiometricsAuthReponseType.FAILED,
        BiometricsAuthReponseType.BIOMETRICS_LOCKOUT,
        BiometricsAuthReponseType.BIOMETRICS_LOCKOUT_FOR_SEVERAL_SECONDS,
        BiometricsAuthReponseType.BIOMETRICS_LOCKOUT_FOR_ON_APP_LOCK_INTERFACE})

@Retention(RetentionPolicy.SOURCE)
public @interface BiometricsAuthReponseType {

    // SUCCESS is 0 and every failure code is negative, running from -101 to -106 with no gaps.
    int NO_PERMISSION = -102;
    int SUCCESS = 0;
    int BIOMETRICS_SECRET_DISABLED = -101;
    int FAILED = -103;
    int BIOMETRICS_LOCKOUT = -104;
    int BIOMETRICS_LOCKOUT_FOR_SEVERAL_SECONDS = -105;
    int BIOMETRICS_LOCKOUT_FOR_ON_APP_LOCK_INTERFACE = -106;
}
