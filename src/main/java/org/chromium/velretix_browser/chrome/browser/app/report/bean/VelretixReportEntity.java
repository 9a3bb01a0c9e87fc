/*
 * Builds the key-value map used for map-shaped reports. Callers add keys with putInfo, then
 * builder() adds the fixed app id, channel (under both cid and channelId), wallet address, device
 * id and device type, overwriting any caller keys with the same names.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import java.util.HashMap;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.platform.DeviceUtils;

public class VelretixReportEntity {


    public static class Builder {
        private HashMap<String, Object> map = new HashMap<>();

        public Builder putInfo(String key, Object value) {
            map.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map field, so later putInfo calls change a map that was
         * already returned. If the wallet lookup throws, address is sent as an empty string.
         */
        public HashMap<String, Object> builder() {
            map.put("appid", 10000);
            map.put("cid", "marketChannel");
            try {
                map.put("address", VelretixBackendAuthorization.GetAuthWalletAddress());
            } catch (Exception e) {
                map.put("address", "");
            }
            //设备id
            map.put("sn", DeviceUtils.GetDeviceId());
            //device_type：1安卓
            map.put("device_type", 1);
            map.put("channelId", "marketChannel");
            return map;
        }
    }
}
