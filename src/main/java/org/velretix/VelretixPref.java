/*
 * Lists the string keys that name stored preference entries for bookmarks, theme, language, rebate
 * popups and tokens, auth data, notifications and wallet data; the class holds no values itself.
 */
package org.velretix;

public abstract class VelretixPref {
    /**
     * The class is abstract and its constructor protected, so it cannot be created directly but
     * can be extended to share these keys.
     */
    protected VelretixPref() {}
    public static final String VELRETIX_CUSTOM_BOOKMARKS_STATUS_KEY = "velretix.pref.bookmarks.custom.status";
    /**
     * Unlike most keys here, this one has no pref segment after the velretix prefix.
     */
    public static final String SYSTEM_THEME_CHANGE_STATUS_KEY = "velretix.system.theme.change.status";
    public static final String VELRETIX_LANGUAGE_CODE_SET_KEY = "velretix.pref.language.velretix.app.language";
    public static final String REBATE_UNACTIVATE_NEXT_POPUP_TIME_KEY = "velretix.pref.rebate.next.pop.time";
    public static final String REBATE_POPOVER_POPUPED_KEY = "velretix.pref.rebate.popover.has.popuped";
    public static final String REBATE_POPOVER_ACTIVE_STATUS_KEY = "velretix.pref.rebate.active.status";
    public static final String REBATE_USED_TOKEN_BACK_SIGN = "velretix.pref.rebate.token_back_sign";
    public static final String REBATE_USED_TOKEN_BACK_SESSION = "velretix.pref.rebate.token_back_session";
    public static final String REBATE_USED_WALLET_PUBLIC_ADDRESS = "velretix.pref.rebate.wallet_public_address";
    public static final String VELRETIX_LOCALIZED_AUTH_KEY = "velretix.pref.localized.auth.data";
    public static final String VELRETIX_LOCALIZED_BIOMETRICS_IDENTIFIER = "velretix.pref.localized.biometrics.identifier";
    /**
     * This key is a prefix of FIRE_BASE_TOKEN_UPLOAD_SUCCESS_KEY, which adds .uploaded, yet the
     * two name separate entries.
     */
    public static final String FIRE_BASE_NOTIFICATION_TOKEN_KEY = "velretix.pref.notification.firebase.token";
    public static final String VELRETIX_NOTIFICATION_AI_ASSISTANT_SWITCH_STATUS_KEY = "velretix.pref.notification.ai.assistant.switch.status.key";
    public static final String FIRE_BASE_TOKEN_UPLOAD_SUCCESS_KEY = "velretix.pref.notification.firebase.token.uploaded";
    public static final String VELRETIX_WALLET_TOKEN = "velretix.pref.velretix_wallet_token";

    public static final String WALLET_SDK_PRIVATE_DATA = "velretix.pref.wallet.sdk.private_data";
    public static final String WALLET_WEB_UI_PRIVATE_DATA = "velretix.pref.wallet.webui.private_data";
    /**
     * Differs from REBATE_USED_WALLET_PUBLIC_ADDRESS only by the missing rebate segment, so each
     * names a separate entry.
     */
    public static final String WALLET_PUBLIC_ADDRESS = "velretix.pref.wallet_public_address";
    public static final String WALLET_PUBLIC_INTERFACE_SCRIPT = "velretix.pref.wallet_public_interface_script";

}
