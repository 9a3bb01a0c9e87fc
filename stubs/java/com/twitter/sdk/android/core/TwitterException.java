// Stand-in for Twitter Kit (discontinued, not served by any registry): error of a Twitter call.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
