package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

import io.reactivex.rxjava3.core.Single;

/**
 * How a failed request is retried: at most maxRetries times, each after delayMillis, and only
 * when condition gives true at that moment.
 */
public class RetryConfig {
    public static final int DEFAULT_RETRY_TIMES = 1;
    public static final int DEFAULT_DELAY_MILLIS = 1000;

    private final int maxRetries;
    private final int delayMillis;
    private final Suppiler<Single<Boolean>> condition;

    public RetryConfig(int maxRetries, int delayMillis, Suppiler<Single<Boolean>> condition) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.condition = condition;
    }

    public RetryConfig(Suppiler<Single<Boolean>> condition) {
        this(DEFAULT_RETRY_TIMES, DEFAULT_DELAY_MILLIS, condition);
    }

    /**
     * maxRetries tries, without a condition.
     */
    public RetryConfig(int maxRetries) {
        this(maxRetries, DEFAULT_DELAY_MILLIS, () -> Single.just(true));
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public Suppiler<Single<Boolean>> getCondition() {
        return condition;
    }
}
