/*
 * Java side of a native Google auth service: native code creates and destroys the bridge through
 * the CalledByNative hooks, and Java pushes account ids and access tokens back through
 * FetchNativeToken. The most recently created bridge is kept in a static field, so Java callers
 * never need a reference, and tokens sent while no bridge exists are dropped.
 */
package org.chromium.chrome.browser.velretix.googlelogin;

import android.app.Activity;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;

@JNINamespace("google_apis")
public class GMSAuthBridge {

    private long mNativePtr;
    private static GMSAuthBridge sInstance;

    private GMSAuthBridge(long nativePtr) {
        this.mNativePtr = nativePtr;
        // The newest bridge replaces any earlier one as the target of FetchNativeToken.
        sInstance = this;
    }

    @CalledByNative
    private static GMSAuthBridge create(long nativePtr) {
        return new GMSAuthBridge(nativePtr);
    }

    @CalledByNative
    private void destroy() {
        // The field is cleared only if it still points here, so destroying an older bridge cannot
        // detach a newer one.
        if (sInstance == this) sInstance = null;
        mNativePtr = 0L;
    }

    static void FetchNativeToken(String accountid, String accesstoken) {
        if (sInstance != null) {
            // This is a no-op when native has not created a bridge or has already destroyed it.
            GMSAuthBridgeJni.get().FetchToken(sInstance.mNativePtr, accountid, accesstoken);
        }
    }

    /**
     * Asks for a token silently (isAuth false) from the visible activity; the result returns to
     * native via FetchNativeToken.
     */
    private void AccessTokenRefresh() {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        GoogleLoginManager.getInstance().auth(activity, false);
    }

    interface Natives {
        void FetchToken(long nativeGMSAuthService, String accountID, String accessToken);
    }
}
