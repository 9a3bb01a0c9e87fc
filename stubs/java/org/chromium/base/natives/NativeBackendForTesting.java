// Stand-in for the browser's native library: the switches a test uses to give the account what only a payment gives.
package org.chromium.base.natives;

/**
 * For tests only; nothing in the app calls these. Without them the stand-in has no paid chat
 * subscription, declines every payment, and gives the VPN account no time.
 */
public final class NativeBackendForTesting {
    /** A chat subscription of `days` days (0 or less: one that has run out) allowing `questionsPerDay`. */
    public static void setChatSubscription(int days, int questionsPerDay) {
        ChatBackend.setSubscriptionForTesting(days, questionsPerDay);
    }

    /** Lets chat orders, VPN payments and third-party payments succeed. */
    public static void setPaymentsSucceed(boolean succeed) {
        ChatBackend.setPaymentsSucceedForTesting(succeed);
    }

    /** VPN time left, in seconds, and whether it is premium (bought). */
    public static void setVpnTime(long seconds, boolean premium) {
        VpnBackend.setVpnTimeForTesting(seconds, premium);
    }

    /** Offers `videos` rewarded videos today, each adding `secondsPerVideo` of VPN time. */
    public static void setVpnVideoReward(int secondsPerVideo, int videos) {
        VpnBackend.setVideoRewardForTesting(secondsPerVideo, videos);
    }

    /**
     * Forgets the accounts, rewards, subscriptions and stored data, as a fresh install; the
     * callbacks the app registered stay. Call NativeHost.onNativeInitialized() again afterwards.
     */
    public static void reset() {
        NativeHost.reset();
    }

    private NativeBackendForTesting() {}
}
