/*
 * One verify type code, FACEBOOK as 0, kept only at source level.
 */
package org.velretix.backend_api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendNewbieVerifyType {
    int FACEBOOK   = 0;
}
