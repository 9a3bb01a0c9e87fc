/*
 * Six subscription order state codes, 0 to 5, with an @IntDef for lint checks.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VelretixBackendServiceChatGPTSubscribeOrderState.ABNORMAL,
        VelretixBackendServiceChatGPTSubscribeOrderState.WAITTING,
        VelretixBackendServiceChatGPTSubscribeOrderState.PROCESSING,
        VelretixBackendServiceChatGPTSubscribeOrderState.SUCCESSFUL,
        VelretixBackendServiceChatGPTSubscribeOrderState.FAILED,
        VelretixBackendServiceChatGPTSubscribeOrderState.CLOSED
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceChatGPTSubscribeOrderState {
    // ABNORMAL is 0, so an int that was never set, such as a fresh field, reads as ABNORMAL rather
    // than as a distinct unknown state.
    int ABNORMAL            = 0;
    int WAITTING            = 1;
    int PROCESSING          = 2;
    int SUCCESSFUL          = 3;
    int FAILED              = 4;
    int CLOSED              = 5;
}
