/*
 * Eleven auth result codes, 0 to 10, listed in an @IntDef so lint flags other int values wherever
 * the annotation is used.
 */
package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        VelretixBackendServiceAuthResult.SUCCESS,
        VelretixBackendServiceAuthResult.NET_ERROR,
        VelretixBackendServiceAuthResult.AUTH_FAILED,
        VelretixBackendServiceAuthResult.USER_CANCEL,
        VelretixBackendServiceAuthResult.WALLET_ERROR,
        VelretixBackendServiceAuthResult.NoiCloudLoggedIn,
        VelretixBackendServiceAuthResult.AppleOtherError,
        VelretixBackendServiceAuthResult.UserIdNotMatching,
        VelretixBackendServiceAuthResult.NoCoreWallet,
        VelretixBackendServiceAuthResult.SignFailed,
        VelretixBackendServiceAuthResult.NotFound,
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceAuthResult {
    // Only 0 counts as success in RequestAuth, which hides the account picker on it; RequestAuth
    // itself reports a declined picker as 2.
    int SUCCESS             = 0;
    int NET_ERROR           = 1;
    int AUTH_FAILED         = 2;
    // USER_CANCEL 3 and WALLET_ERROR 4 share their numbers with the subscribe result set.
    int USER_CANCEL         = 3;
    int WALLET_ERROR        = 4;
    int NoiCloudLoggedIn    = 5;
    int AppleOtherError     = 6;
    int UserIdNotMatching   = 7;
    int NoCoreWallet        = 8;
    int SignFailed         = 9;
    int NotFound           = 10;


}
