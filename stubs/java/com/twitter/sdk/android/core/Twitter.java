// Stand-in for Twitter Kit (discontinued, not served by any registry): holds the config given at start.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig sConfig;

    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }
}
