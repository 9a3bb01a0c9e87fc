/*
 * Loads a rewarded ad through the Google Mobile Ads SDK and keeps it in a static field. Callers
 * obtain the shared loader with getInstance and call loadRewardedAd. The result arrives later
 * through the load callback, not as a return value.
 */
package app.ads.reward;

import app.ads.formats.Logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.model.AdConfig;

public class RewardAdLoader {
    /**
     * Shared across all callers. Holds the last loaded ad and becomes null after a failed load.
     */
    public static RewardedAd rewardedAd;
    public static RewardAdLoader instance;
    public static AdConfig adSettings;
    public void loadRewardedAd(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        boolean hasPlayServices = packageInfo != null;
        // A load is attempted only when getPackageInfo threw NameNotFoundException. If the package
        // "com.google.android.gms" is installed, the method returns without loading anything.
        if (hasPlayServices) return;

        try {
            // Loading is asynchronous, so rewardedAd is still unset when this method returns.
            // Exceptions thrown while starting the load are logged and swallowed.
            RewardedAd.load(
                    context,
                    "ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd loadedAd) {
                            rewardedAd = loadedAd;
                            Log.d("ADX3", "Ad was loaded.");
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.d("ADX3", "loadErro:"+adError.toString());
                            rewardedAd = null;
                        }
                    });
        } catch (Exception e) {
            Logger.a("谷歌激励广告拉取失败:"+e);
        }

    }
    /**
     * Lazy creation without locking.
     */
    public static RewardAdLoader getInstance() {
        if (instance == null) {

            instance = new RewardAdLoader();
        }
        return instance;
    }
}
