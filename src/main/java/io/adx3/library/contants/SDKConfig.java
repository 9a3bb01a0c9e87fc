/*
 * Holds the SDK version string as a compile-time constant.
 */
package io.adx3.library.contants;

public class SDKConfig {
    public static final String SDK_VERSION = "1.3.1";

}
