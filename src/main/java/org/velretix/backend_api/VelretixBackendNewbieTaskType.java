/*
 * Seven int task type codes, 0 to 6, with NONE as 0; the annotation is kept only at source level
 * and has no @IntDef list.
 */
package org.velretix.backend_api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendNewbieTaskType {
    int NONE             = 0;
    int FOLLOW_SNS       = 1;
    int OPEN_BOX         = 2;
    int CONNECT_WALLET   = 3;
    int AUTH             = 4;
    int TASK             = 5;
    int CLOSE            = 6;
}
