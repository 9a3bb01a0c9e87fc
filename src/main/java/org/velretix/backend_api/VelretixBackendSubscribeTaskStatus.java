/*
 * Names the int status values 0 to 5 for a subscribe task, with NONE as 0. Because of SOURCE
 * retention, the annotation serves lint checks only, and the values travel as plain ints.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VelretixBackendSubscribeTaskStatus.NONE,
        VelretixBackendSubscribeTaskStatus.INCOMPLETE,
        VelretixBackendSubscribeTaskStatus.FINISHED,
        VelretixBackendSubscribeTaskStatus.EXPIRE,
        VelretixBackendSubscribeTaskStatus.ABNORMALITY,
        VelretixBackendSubscribeTaskStatus.NO_TASK,
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendSubscribeTaskStatus {
    int NONE = 0;
    int INCOMPLETE = 1;
    int FINISHED = 2;
    int EXPIRE = 3;
    int ABNORMALITY = 4;
    int NO_TASK = 5;
}
