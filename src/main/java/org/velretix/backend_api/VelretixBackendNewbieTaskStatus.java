/*
 * Six int status codes, 0 to 5, held in a source-retained annotation, so nothing of it remains at
 * run time.
 */
package org.velretix.backend_api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendNewbieTaskStatus {
    int NONE       = 0;
    int INCOMPLETE = 1;
    int FINISHED   = 2;
    int EXPIRE     = 3;
    int ABNORMALITY= 4;
    int NO_TASK    = 5;
}
