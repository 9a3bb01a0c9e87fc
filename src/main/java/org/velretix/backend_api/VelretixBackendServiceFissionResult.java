/*
 * Names the int codes 0 to 6, with SUCCESS as 0; source retention means the compiler discards the
 * annotation itself.
 */
package org.velretix.backend_api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceFissionResult {
    int SUCCESS = 0;
    int NET_ERROR = 1;
    int UNKNOWN_ERROR = 2;
    int AUTHENTICATION_FAILED = 3;
    int NEWBIE_TASK_INCOMPLETE = 4;
    int NEWBIE_TASK_ABNORMALITY = 5;
    int INVITE_CODE_NOT_FOUND = 6;
}
