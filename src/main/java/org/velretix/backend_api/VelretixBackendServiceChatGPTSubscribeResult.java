/*
 * Result codes for subscription calls, checked by lint through @IntDef.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Nine codes, 0 to 8. The numbering differs from the chat and auth result sets: 5 is
 * AUTHENTICATION_FAILED here, while in VelretixBackendServiceChatGPTResult it is UNSUBSCRIBED.
 */
@IntDef({
        // SUCCESS 0 and NET_ERROR 1 mean the same in all three result sets, auth, chat and
        // subscribe, and USER_CANCEL 3 and WALLET_ERROR 4 also match the auth set; otherwise the
        // numbers from 2 up differ.
        VelretixBackendServiceChatGPTSubscribeResult.SUCCESS,
        VelretixBackendServiceChatGPTSubscribeResult.NET_ERROR,
        VelretixBackendServiceChatGPTSubscribeResult.UNSUBSCRIBED,
        VelretixBackendServiceChatGPTSubscribeResult.USER_CANCEL,
        VelretixBackendServiceChatGPTSubscribeResult.WALLET_ERROR,
        VelretixBackendServiceChatGPTSubscribeResult.AUTHENTICATION_FAILED,
        VelretixBackendServiceChatGPTSubscribeResult.UNKNOWN_ERROR,
        VelretixBackendServiceChatGPTSubscribeResult.SIGNATURE_EXPIRATION,
        VelretixBackendServiceChatGPTSubscribeResult.ORDER_EXPIRATION
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceChatGPTSubscribeResult {
    int SUCCESS                 = 0;
    int NET_ERROR               = 1;
    int UNSUBSCRIBED            = 2;
    int USER_CANCEL             = 3;
    int WALLET_ERROR            = 4;
    int AUTHENTICATION_FAILED   = 5;
    int UNKNOWN_ERROR           = 6;
    // SIGNATURE_EXPIRATION 7 and ORDER_EXPIRATION 8 exist only in this set.
    int SIGNATURE_EXPIRATION    = 7;
    int ORDER_EXPIRATION        = 8;
}
