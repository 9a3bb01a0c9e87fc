/*
 * Holds the string constants of the VPN feature: a notification channel id and name, home and
 * store addresses where BuildConfig.DEBUG picks the test host, and broadcast action names. The
 * three action names read the application context during static initialization, so this class must
 * first be touched only after ContextUtils has an application context.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import com.velretix.browser.BuildConfig;

import org.chromium.base.ContextUtils;

public class Constants {

    public final static String VPN_CHANNEL_ID = "VelretixVpnChannelId";
    public final static String VPN_CHANNEL_NAME = "VelretixVpn";
    public final static String VPN_HOME_PATH_DEBUG = "https://vpn.vendor-test.example/";
    public final static String VPN_HOME_PATH = "https://vpn.vendor.example/";
    public final static String VPN_SETTING_PATH = BuildConfig.DEBUG ? VPN_HOME_PATH_DEBUG : VPN_HOME_PATH;
    public final static String ADD_MORE_HOST_PATH_DEBUG = "//store.vendor-test.example/add";
    public final static String ADD_MORE_HOST_PATH = "//store.vendor.example";
    /**
     * Both home paths end in "/", so appending "subscribe" directly yields a well-formed path.
     */
    public final static String VPN_PATH = VPN_SETTING_PATH + "subscribe";
    public final static String ADD_MORE_PATH = BuildConfig.DEBUG ? "https://store.vendor-test.example/add" : "https://store.vendor.example/add";
    /**
     * The package-name prefix keeps these action strings unique to this app.
     */
    public static final String ACTION_NET_REQUEST_STOP = ContextUtils.getApplicationContext().getPackageName() + ".intent.action.PROXY_REQUEST_STOP";
    public static final String ACTION_NET_REQUEST_RELOAD = ContextUtils.getApplicationContext().getPackageName() + ".intent.action.PROXY_REQUEST_RELOAD";
    public static final String ACTION_NET_REQUEST_CLOSE = ContextUtils.getApplicationContext().getPackageName() + ".intent.action.PROXY_REQUEST_CLOSE";

}
