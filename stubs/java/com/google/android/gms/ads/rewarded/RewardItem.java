// Stand-in for Google Mobile Ads (play-services-ads, not served): the reward a watched ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
