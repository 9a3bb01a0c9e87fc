/*
 * Eleven chat result codes, 0 to 10, listed in an @IntDef so lint checks ints annotated with it.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The list must name every constant below; a value left out would be flagged by lint wherever the
 * annotation is used.
 */
@IntDef({
        VelretixBackendServiceChatGPTResult.SUCCESS,
        VelretixBackendServiceChatGPTResult.NET_ERROR,
        VelretixBackendServiceChatGPTResult.UNKNOWN_ERROR,
        VelretixBackendServiceChatGPTResult.TOKEN_NOT_ENOUGH,
        VelretixBackendServiceChatGPTResult.SESSION_LIMIT,
        VelretixBackendServiceChatGPTResult.UNSUBSCRIBED,
        VelretixBackendServiceChatGPTResult.AUTHENTICATION_FAILED,
        VelretixBackendServiceChatGPTResult.SUBSCRIBE_EXPIRED,
        VelretixBackendServiceChatGPTResult.SERVER_BUSY,
        VelretixBackendServiceChatGPTResult.SEND_CHAT_TIMEOUT,
        VelretixBackendServiceChatGPTResult.CHAT_AI_DOESNT_KNOW,
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceChatGPTResult {
    // This numbering differs from the subscribe result set. Here 2 is UNKNOWN_ERROR, but in
    // VelretixBackendServiceChatGPTSubscribeResult 2 is UNSUBSCRIBED, so the two sets must not be
    // mixed.
    int SUCCESS                 = 0;
    int NET_ERROR               = 1;
    int UNKNOWN_ERROR           = 2;
    int TOKEN_NOT_ENOUGH        = 3;
    int SESSION_LIMIT           = 4;
    int UNSUBSCRIBED            = 5;
    // AUTHENTICATION_FAILED is 6 here and 5 in the subscribe result set, while the auth result set
    // calls its failure AUTH_FAILED, with the value 2.
    int AUTHENTICATION_FAILED   = 6;
    int SUBSCRIBE_EXPIRED       = 7;
    int SERVER_BUSY             = 8;
    // SEND_CHAT_TIMEOUT 9 has no counterpart in the other result sets.
    int SEND_CHAT_TIMEOUT       = 9;
    int CHAT_AI_DOESNT_KNOW     = 10;
}
