/*
 * Names the int codes 0 to 15, with SUCCESS as 0. The numbers overlap with the Fission codes but
 * mean different things: 2 is PARAM_ERROR here and UNKNOWN_ERROR there.
 */
package org.velretix.backend_api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceNewbieTaskResult {
    int SUCCESS = 0;
    int NET_ERROR = 1;
    int PARAM_ERROR = 2;
    int AUTHENTICATION_FAILED = 3;
    int PROCESS_ABNORMALITY = 4;
    int TASK_THIRD_PARTY_EXCEPTION = 5;
    int ALREADY_FINISHED = 6;
    int TASK_EXPIRE = 7;
    int INCOMPLETE = 8;
    int NOT_FIND_TASK = 9;
    int BindException = 10;
    int OtherException = 11;
    int TaskHasBeenClosed=12;
    int TaskNotStarted=13;
    int TaskNotCompleted=14;
    int TaskNotExist=15;
}
