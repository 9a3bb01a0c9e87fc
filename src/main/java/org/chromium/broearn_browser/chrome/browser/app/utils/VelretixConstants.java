package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.velretix.browser.BuildConfig;

/**
 * Process-wide flags shared between the browser shell and the app's screens, plus a few fixed
 * keys and links. The flags live only in memory and start over with each process.
 */
public class VelretixConstants {
    private VelretixConstants() {
    }

    /**
     * Whether new pages open in incognito tabs; the Me tab switch flips it.
     */
    public static boolean IS_INCOGNITO_MODE = false;

    /**
     * Set once the browser profile is ready. Until then requests go out without the browser's
     * User-Agent and the VPN widget sends taps to the browser instead of the VPN settings.
     */
    public static boolean isProfileAdd = false;

    /**
     * Whether the search page shown is the default one, which lists history suggestions.
     */
    public static boolean isDefaultSearchPage = true;

    /**
     * Set when a new tab page is created so that its first show scrolls to the top; the page
     * clears it.
     */
    public static boolean IS_VELRETIX_NEW_NTP = false;

    /**
     * Which wallet view is asked for: "showMainPage", "showWalletWnd" or null for none.
     */
    public static String VELRETIX_SHOW_WALLET_TYPE = null;

    /**
     * True while a wallet request came from VelretixBrowserApi rather than from the wallet page.
     */
    public static boolean IS_FROM_VELRETIX_API = false;

    public static boolean IS_REJECT_LOCATION = false;

    public static boolean IS_WALLET_ACTIVITY_FIRST_CREATE = false;

    public static boolean IS_FROM_GUIDE_CREATE_WALLET = false;

    /**
     * While set, wallet router links are not opened by the router.
     */
    public static boolean IS_VELRETIX_SPLITE_WALLET_CLICK = false;

    /**
     * The activity whose task a popup page returns to; cleared when that page goes back.
     */
    public static Activity CURRENT_TASK_ACTIVITY = null;

    /**
     * The intent that reopens the wallet page in the browser, kept when the wallet activity
     * closes.
     */
    public static Intent VELRETIX_WALLET_INTETNT = null;

    /**
     * Preference key of the Twitter authorization token.
     */
    public static final String TWITTER_TOKEN = "VELRETIX_TWITTER_TOKEN";

    /**
     * Invite link; the invite code is appended to it.
     */
    public static final String VELRETIX_INVITE_URL = BuildConfig.DEBUG
            ? "https://invite.test.example/?code="
            : "https://invite.prod.example/?code=";
}
