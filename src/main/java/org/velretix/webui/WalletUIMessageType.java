/*
 * Source-retained IntDef that limits a wallet UI message type to
 * WALLET_UI_MESSAGE_TYPE_NOT_DEFINITION (0) or USER_GUIDE_CREATE_WALLET_STATUS (1), checked only
 * by lint.
 */
package org.velretix.webui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        org.velretix.webui.WalletUIMessageType.WALLET_UI_MESSAGE_TYPE_NOT_DEFINITION,
        org.velretix.webui.WalletUIMessageType.USER_GUIDE_CREATE_WALLET_STATUS,
})
@Retention(RetentionPolicy.SOURCE)
public @interface WalletUIMessageType {

    int WALLET_UI_MESSAGE_TYPE_NOT_DEFINITION = 0;

    int USER_GUIDE_CREATE_WALLET_STATUS = 1;
}
