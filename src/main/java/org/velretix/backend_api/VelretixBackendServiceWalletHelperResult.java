package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With source retention, only lint checks these values. The trailing comma in the list is legal
 * Java.
 */
@IntDef({
        VelretixBackendServiceWalletHelperResult.SUCCESS,
        VelretixBackendServiceWalletHelperResult.NET_ERROR,
        VelretixBackendServiceWalletHelperResult.CHAIN_ERROR,
        VelretixBackendServiceWalletHelperResult.UNKNOWN_ERROR,
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendServiceWalletHelperResult {
    // UNKNOWN_ERROR is 3 here but 2 in VelretixBackendServiceNormalTaskResult, so codes from the
    // two sets must not be compared with each other.
    int SUCCESS = 0;
    int NET_ERROR = 1;
    int CHAIN_ERROR = 2;
    int UNKNOWN_ERROR = 3;
}
