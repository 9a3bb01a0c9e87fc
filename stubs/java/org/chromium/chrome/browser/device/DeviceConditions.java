// Stand-in for Chromium (host program): the device's network state.
package org.chromium.chrome.browser.device;

import android.content.Context;

import org.chromium.net.NetworkChangeNotifier;

public class DeviceConditions {
    public static int getCurrentNetConnectionType(Context context) {
        return NetworkChangeNotifier.connectionTypeOf(context);
    }
}
