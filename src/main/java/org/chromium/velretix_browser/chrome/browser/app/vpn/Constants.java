/*
 * Shared constants for the VPN feature: notification channel strings and broadcast action names.
 * Each action is prefixed with the package name when the class loads, so ContextUtils must already
 * hold the application context.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import org.chromium.base.ContextUtils;

public class Constants {
    /**
     * 通知渠道ID
     */
    public static final String VPN_CHANNEL_ID = "VelretixVpnChannelId";

    //通知渠道名称
    public static final String VPN_CHANNEL_NAME = "VelretixVpn";

    /**
     * 停止服务广播
     */
    public static final String ACTION_NET_REQUEST_STOP =
            ContextUtils.getApplicationContext().getPackageName() + ".intent.action.PROXY_REQUEST_STOP";

    /**
     * The reload and close actions follow the same package-prefixed pattern as the stop action.
     */
    public static final String ACTION_NET_REQUEST_RELOAD =
            ContextUtils.getApplicationContext().getPackageName() + ".intent.action.PROXY_REQUEST_RELOAD";

    public static final String ACTION_NET_REQUEST_CLOSE =
            ContextUtils.getApplicationContext().getPackageName() + ".intent.action.PROXY_REQUEST_CLOSE";
}
