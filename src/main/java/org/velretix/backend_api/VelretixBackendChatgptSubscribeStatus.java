/*
 * Source-retained IntDef listing five subscription codes, 0 for NONE through 4 for
 * ACCOUNT_ABNORMALITY; only lint sees it, so at runtime they are plain ints.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VelretixBackendChatgptSubscribeStatus.NONE,
        VelretixBackendChatgptSubscribeStatus.UNSUBSCRIBED,
        VelretixBackendChatgptSubscribeStatus.SUBSCRIBED,
        VelretixBackendChatgptSubscribeStatus.EXPIRED,
        VelretixBackendChatgptSubscribeStatus.ACCOUNT_ABNORMALITY
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendChatgptSubscribeStatus {
    int NONE = 0;
    int UNSUBSCRIBED = 1;
    int SUBSCRIBED = 2;
    int EXPIRED = 3;
    int ACCOUNT_ABNORMALITY = 4;

}
