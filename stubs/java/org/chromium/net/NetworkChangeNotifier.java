// Stand-in for Chromium (host program): the connection type (Chromium's ConnectionType: 0 unknown, 1 ethernet, 2 wifi,
// 5 cellular, 6 none).
package org.chromium.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.chromium.base.ContextUtils;

public class NetworkChangeNotifier {
    private static final NetworkChangeNotifier sInstance = new NetworkChangeNotifier();

    public static NetworkChangeNotifier getInstance() {
        return sInstance;
    }

    public int getCurrentConnectionType() {
        // The type is read afresh on each call here, whereas Chromium returns the value its
        // connection-type detector last recorded.
        return connectionTypeOf(ContextUtils.getApplicationContext());
    }

    public static int connectionTypeOf(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return 6;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 2;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return 1;
        // Every cellular network gives 5 here, which in Chromium's ConnectionType is the 4G value;
        // Chromium tells 2G, 3G, 4G and 5G apart.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return 5;
        return 0;
    }
}
