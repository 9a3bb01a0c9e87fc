/*
 * Sends a WalletConnect pairing URI to the V1 or V2 client singleton, picked by the version
 * character in the URI, and starts both clients together in init. Call init before pair, since
 * both clients set up their connection objects there.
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

    private WalletConnectClientProxy() {
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final WalletConnectClientProxy instance = new WalletConnectClientProxy();
    }

    public static WalletConnectClientProxy getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Application application){
        WalletConnectClientV1.getInstance().init(application);
        WalletConnectClientV2.getInstance().init(application);
    }

    public void pair(String uri){
        Log.d(TAG,"version is  " + isV1OrV2(uri));
        // Any version other than "1" or "2", including the empty string for a malformed URI,
        // matches no case, so the URI is silently not paired.
        switch (isV1OrV2(uri)){
            case V1:
                WalletConnectClientV1.getInstance().pair(uri);
                break;
            case V2:
                WalletConnectClientV2.getInstance().pair(uri);
                break;
        }
    }

    // The protocol version is the character right before '?' in the pairing URI, e.g. "wc:<topic>@2?..."
    private String isV1OrV2(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            int fIndex = uri.indexOf(SYMBOL);
            // For example, in "wc:abc@2?bridge=x" the '?' is at index 8, so substring(7, 8) gives
            // "2". A '?' at index 0 or 1 leaves no room for a version, so the method returns "".
            if (fIndex > 1 && fIndex <= uri.length()) {
                String version = uri.substring(fIndex - 1, fIndex);
                if (!TextUtils.isEmpty(version)) {
                    return version;
                }
            }
        }
        return "";
    }
}
