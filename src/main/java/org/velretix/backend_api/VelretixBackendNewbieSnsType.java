package org.velretix.backend_api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values start at 0 and run without gaps. With source retention only, nothing checks them at
 * runtime.
 */
@IntDef({
        VelretixBackendNewbieSnsType.TWITTER,
        VelretixBackendNewbieSnsType.FACEBOOK,
        VelretixBackendNewbieSnsType.GOOGLE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface VelretixBackendNewbieSnsType {
    /**
     * Represents the "twitter" SNS.
     */
    int TWITTER = 0;

    /**
     * Represents the "facebook" SNS.
     */
    int FACEBOOK = 1;

    /**
     * Represents the "google" SNS.
     */
    int GOOGLE = 2;
}
