/*
 * Assembles a report map in which app id, time, device type and network go out as numbers, with
 * device strings and a screen ratio alongside any caller entries. builder() adds these fixed
 * fields last, and getNetWorkType classifies the active connection.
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
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;

public class VelretixReportDappEntity {

    public static class Builder {

        /**
         * Returned directly by builder(), so entries added afterwards change the map already
         * handed out.
         */
        private HashMap<String, Object> map = new HashMap<>();

        public Builder() {
        }

        /**
         * Accepts only String values even though the map holds Objects; numeric fields come from
         * builder().
         */
        public Builder putInfo(String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * Fixed keys overwrite caller entries with the same names, e.g. a caller "time" is
         * replaced by the current millis as a Long.
         */
        public HashMap<String, Object> builder() {
            map.put("appid", 10000);
            map.put("time", System.currentTimeMillis());
            map.put("sn", DeviceUtils.GetDeviceId());
            map.put("device_type", 1);
            map.put("model", Build.MODEL);
            map.put("brand", Build.BRAND);
            map.put("sys_ver", Build.VERSION.RELEASE);
            // An int code, so the JSON carries 4 rather than "4" for LTE.
            map.put("network", getNetWorkType());
            map.put("sw_ver", "3.2.10");
            // Width and height joined by a dash, e.g. "1080-2400".
            map.put("sw_ratio", SystemUtils.getScreenWidth(ContextUtils.getApplicationContext())
                    + "-"
                    + SystemUtils.getScreenHeight(ContextUtils.getApplicationContext()));
            return map;
        }
    }

    /**
     * Uses the same classification as VelretixReportAdjustEntity, as ints. 0, 3, 4 and 5 mark
     * mobile generations, and 1 covers Wi-Fi, no connection and unlisted subtypes.
     */
    private static int getNetWorkType() {
        ConnectivityManager manager =
                (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // mobile data network; anything else falls through to 1
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Example: an LTE subtype returns 4, NR returns 5 and GSM returns 0.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return 0;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return 3;//3g
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 4;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return 5;
                        // Unlisted mobile subtypes break out here and end at the final 1.
                        default:
                            break;
                    }
                }
            }
        }

        // Also the result when no ConnectivityManager is available or the active network is
        // missing or not connected.
        return 1;
    }
}
