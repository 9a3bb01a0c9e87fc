/*
 * Source-retained IntDef naming three authorization codes, UNAUTHORIZED 0, AUTHORIZED 1 and EXPIRE
 * 2; only lint sees the annotation.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        BEBackendAuthorizationStatus.UNAUTHORIZED,
        BEBackendAuthorizationStatus.AUTHORIZED,
        BEBackendAuthorizationStatus.EXPIRE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface BEBackendAuthorizationStatus {
    int UNAUTHORIZED = 0;
    int AUTHORIZED = 1;
    int EXPIRE = 2;
}
