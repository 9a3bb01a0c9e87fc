/*
 * Names the int result codes 0 to 6 for normal-task requests. With @IntDef and SOURCE retention,
 * lint checks that only these constants are used where the annotation is applied, while at run
 * time they are plain ints.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VelretixBackendServiceNormalTaskResult.SUCCESS,
        VelretixBackendServiceNormalTaskResult.NET_ERROR,
        VelretixBackendServiceNormalTaskResult.UNKNOWN_ERROR,
        VelretixBackendServiceNormalTaskResult.TASK_NOT_FOUND,
        VelretixBackendServiceNormalTaskResult.HAS_REWARD_IN24H,
        VelretixBackendServiceNormalTaskResult.TIME_INTERVAL_NO_REWARD,
        VelretixBackendServiceNormalTaskResult.USER_INFO_ABNORMAL
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceNormalTaskResult {
    int SUCCESS = 0;
    int NET_ERROR = 1;
    int UNKNOWN_ERROR = 2;
    int TASK_NOT_FOUND = 3;
    int HAS_REWARD_IN24H = 4;
    int TIME_INTERVAL_NO_REWARD = 5;
    int USER_INFO_ABNORMAL = 6;
}
