/*
 * Sends a pairing URI to one of two client singletons, chosen by the character just before the
 * first "?". init sets up both clients, so it must run before pair.
 */
package org.chromium.broearn_browser.chrome.browser.app.walletconnect;

import android.app.Application;
import android.text.TextUtils;

import org.chromium.base.Log;

public class WalletConnectClientProxy {

    private static final String TAG = "WalletConnectClientProxy";

    private static final String V1 = "1";
    private static final String V2 = "2";
    private static final String SYMBOL = "?";

    private static class InstanceHolder {
        private static final WalletConnectClientProxy instance =
            new WalletConnectClientProxy();
    }

    public static WalletConnectClientProxy getInstance() {
        return InstanceHolder.instance;
    }

    private WalletConnectClientProxy() {
    }

    public void init(Application app) {
        WalletConnectClientV1.getInstance().init(app);
        WalletConnectClientV2.getInstance().init(app);
    }

    public void pair(String uri) {
        Log.d(TAG, "version is  " + isV1OrV2(uri));
        // Only "1" or "2" leads anywhere. An empty result or any other character falls through and
        // the URI is silently ignored.
        switch (isV1OrV2(uri)) {
            case V1:
                WalletConnectClientV1.getInstance().pair(uri);
                break;
            case V2:
                WalletConnectClientV2.getInstance().pair(uri);
                break;
        }
    }

    // The protocol version is the character right before the query separator.
    private String isV1OrV2(String uri) {
        String version = "";
        if (TextUtils.isEmpty(uri)) return version;
        int index = uri.indexOf(SYMBOL);
        // Requiring index > 1 means a "?" at position 0 or 1, or no "?" at all (-1), leaves the
        // version empty. For "wc:x@2?r", index is 5 and substring(4, 5) gives "2".
        if (index > 1 && index <= uri.length()) {
            version = uri.substring(index - 1, index);
            if (TextUtils.isEmpty(version)) return "";
        }
        return version;
    }
}
