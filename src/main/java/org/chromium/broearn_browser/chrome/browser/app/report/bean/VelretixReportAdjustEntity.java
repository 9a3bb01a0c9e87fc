/*
 * Assembles a report map with all values as strings: callers add their own entries, then builder()
 * adds fixed app and device fields and a network code from getNetWorkType. Unlike
 * VelretixReportDappEntity it sends no screen ratio.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;

/**
 * Builds a map whose values are all strings: appid, time and network go out as text, unlike
 * VelretixReportDappEntity, which sends numbers.
 */
public class VelretixReportAdjustEntity {

    public static class Builder {

        /**
         * Returned directly by builder(), so later putInfo calls change a map already handed out.
         */
        private HashMap<String, String> map = new HashMap<>();

        public Builder() {
        }

        public Builder putInfo(String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * The fixed keys are put after the caller's, so a caller value for appid, time, sn or the
         * others is replaced; each call also refreshes time.
         */
        public HashMap<String, String> builder() {
            map.put("appid", "10000");
            map.put("time", System.currentTimeMillis() + "");
            map.put("sn", DeviceUtils.GetDeviceId());
            map.put("device_type", "1");
            map.put("model", Build.MODEL);
            map.put("brand", Build.BRAND);
            map.put("sys_ver", Build.VERSION.RELEASE);
            map.put("network", getNetWorkType());
            map.put("sw_ver", "3.2.10");
            return map;
        }
    }

    /**
     * Codes as text: "0" for 2G subtypes, "3" for 3G, "4" for LTE, "5" for NR, and "1" for Wi-Fi,
     * no connection or an unlisted mobile subtype.
     */
    private static String getNetWorkType() {
        ConnectivityManager manager =
                (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // mobile data network; anything else falls through to "1"
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // For example an HSPA connection returns "3", while an unlisted subtype breaks
                    // out and reaches the final "1".
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return "0";
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "3";//3g
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4";
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return "5";
                        default:
                            break;
                    }
                }
            }
        }

        // Also reached when no ConnectivityManager or active network is available.
        return "1";
    }
}
