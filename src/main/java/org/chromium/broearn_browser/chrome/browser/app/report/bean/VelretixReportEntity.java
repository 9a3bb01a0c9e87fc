/*
 * Report map builder used by ReportUtils.mapFromJson: callers add any entries, then builder() adds
 * app id, channel id under both "cid" and "channelId", wallet address, device id and type, version
 * and screen ratio, overwriting caller keys of the same name.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import java.util.HashMap;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VelretixReportEntity {

    public static class Builder {

        /**
         * Returned directly by builder(); no time or network fields are added here, unlike the
         * other map builders.
         */
        private HashMap<String, Object> map = new HashMap<>();

        public Builder() {
        }

        public Builder putInfo(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public HashMap<String, Object> builder() {

            map.put("appid", 10000);
            map.put("cid", VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId());
            // If the wallet lookup throws, address is sent as an empty string rather than failing
            // the build.
            try {
                map.put("address", VelretixBackendAuthorization.GetAuthWalletAddress());
            } catch (Exception e){
                map.put("address", "");
            }
            map.put("sn", DeviceUtils.GetDeviceId());
            map.put("device_type", 1);
            map.put("channelId", VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId());
            map.put("sw_ver", "3.2.10");
            map.put("sw_ratio", SystemUtils.getScreenWidth(ContextUtils.getApplicationContext()) + "-" + SystemUtils.getScreenHeight(ContextUtils.getApplicationContext()));

            return map;
        }
    }
}
