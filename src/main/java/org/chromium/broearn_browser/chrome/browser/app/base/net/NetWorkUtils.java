/*
 * Reports whether the device is online, through one lazily created instance. hasNetWork first asks
 * for a validated active network. If that check fails or throws, it falls back to isWifiConnected,
 * so any connected Wi-Fi counts as online even without validation.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class NetWorkUtils {
    public static NetWorkUtils getInstance() {
        return LAZY_HOLDER.netWorkUtils;
    }

    private static class LAZY_HOLDER {
        private static NetWorkUtils netWorkUtils = new NetWorkUtils();
    }

    public boolean hasNetWork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // NET_CAPABILITY_VALIDATED is set only after the system has confirmed internet access,
            // so a network stuck behind a captive portal fails here.
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isWifiConnected(context)) {
            return false;
        }
        return true;
    }

    public boolean isWifiConnected(Context context) {
        // hasNetWork(null) ends here: the NullPointerException above is caught and printed, and
        // then this returns false.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A connected mobile-data network returns false here, because only TYPE_WIFI passes.
        if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
