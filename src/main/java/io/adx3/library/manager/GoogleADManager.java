/*
 * Sends tracking URLs for a third-party ad and loads a Google Mobile Ads rewarded ad. setBean
 * stores a ThridAdBean whose event lists hold URL templates for request, show and click.
 * onQuestAd, onShowAd and onClickAd take the matching list and fill each template, first with
 * device identifiers in customReplace, then with ids, client values, language and ad sources in
 * replaceItem. Each filled URL is sent through AdClickManager. The bean and the loaded RewardedAd
 * are static fields shared by every instance; loadRewardAd fills rewardedAd asynchronously, and
 * getRewardedAd and releaseReward read or clear it.
 */
package io.adx3.library.manager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.adx3.basefactory.util.PackageUtil;
import io.adx3.library.bean.ThridAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.SystemUtil;

import java.util.List;
import java.util.Objects;

public class GoogleADManager {
    /**
     * Log tag for the rewarded-ad load callbacks.
     */
    static final String TAG = "ADX3";
    static GoogleADManager googleADManager;
    /**
     * Set by the load callback or setReward; null after a failed load or releaseReward.
     */
    static RewardedAd rewardedAd;
    /**
     * Source of the event URL templates and of the ad sources joined into __SOURCE__; each event
     * method returns at once while it is null.
     */
    static ThridAdBean thridbean;

    public static GoogleADManager getInstance() {
        if (googleADManager == null) googleADManager = new GoogleADManager();
        return googleADManager;
    }

    public void setBean(ThridAdBean bean) {
        thridbean = bean;
    }

    public void setReward(RewardedAd reward) {
        rewardedAd = reward;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void releaseReward() {
        rewardedAd = null;
    }

    public void onShowAd(String ad_id) {
        if (thridbean == null) return;
        try {
            // Any exception, such as a null event or list, stops the loop and is swallowed, so
            // URLs after the failing one are not sent.
            List<String> items = thridbean.getEvent().getShow();
            for (int i = 0; i < items.size(); i++) {
                String newString = customReplace(items.get(i));
                String url = replaceItem(ad_id, newString);
                AdClickManager.sendRequestWithHttpURLConnection(url);
            }
        } catch (Exception e) {
        }
    }


    public void onClickAd(String ad_id) {
        if (thridbean == null) return;
        try {
            // Same fill-and-send flow as onShowAd, using the click URL list.
            List<String> items = thridbean.getEvent().getClick();
            for (int i = 0; i < items.size(); i++) {
                String newString = customReplace(items.get(i));
                String url = replaceItem(ad_id, newString);
                AdClickManager.sendRequestWithHttpURLConnection(url);
            }
        } catch (Exception e) {
        }
    }

    public void onQuestAd(String ad_id) {
        if (thridbean == null) return;
        try {
            // Same fill-and-send flow, using the request URL list.
            List<String> items = thridbean.getEvent().getRequest();
            for (int i = 0; i < items.size(); i++) {
                String newString = customReplace(items.get(i));
                String url = replaceItem(ad_id, newString);
                AdClickManager.sendRequestWithHttpURLConnection(url);
            }
        } catch (Exception e) {
        }
    }

    private static String customReplace(String old) {
        String newString = old;
        // If old is null, the first replace throws, the catch leaves newString null, and null is
        // returned.
        try {

            // A null value in AdConfig is replaced with an empty string, so the later
            // placeholders are still replaced.
            newString = newString.replace("__IDFA__", Objects.toString(AdConfig.IDFA, ""));
            newString = newString.replace("__MAC__", Objects.toString(AdConfig.MAC, ""));
            newString = newString.replace("__AAID__", Objects.toString(AdConfig.AAID, ""));
            newString = newString.replace("__ANDROID_ID__", Objects.toString(AdConfig.ANDROID_ID, ""));
            newString = newString.replace("__IMEI__", Objects.toString(AdConfig.IMEI, ""));
            newString = newString.replace("__WIN_AID__", Objects.toString(AdConfig.WIN_AID, ""));
            newString = newString.replace("__GOOGLE_ADV_ID__", Objects.toString(AdConfig.GOOGLE_ADV_ID, ""));

        } catch (Exception e) {
        }


        return newString;
    }


    private String replaceItem(String ad_id, String data) {
        String url = data;
        try {
            // __ID__ and __UNIQUE_ID__ each take a separate reading of the current time in
            // milliseconds, so the two values can differ.
            url = url.replace("__ID__", System.currentTimeMillis() + "");
            url = url.replace("__UNIQUE_ID__", System.currentTimeMillis() + "");
            url = url.replace("__CLIENT__", "Android");
            // __VERSION__ gets a fixed string regardless of the app.
            url = url.replace("__VERSION__", "1.3.1");
            url = url.replace("__USER_ID__", Objects.toString(AdConfig.UserID, ""));
            url = url.replace("__UID__", Objects.toString(AdConfig.UserID, ""));
            url = url.replace("__ZONE_ID__", ad_id);
            // Uses the http.agent system property, or an empty string when it is not set.
            url = url.replace("__UA__", System.getProperty("http.agent", ""));
            url = url.replace("__Z__", ad_id);
            url = url.replace("__MEDIA_ID__", Objects.toString(AdConfig.ADNUMBER, ""));
            url = url.replace("__M__", Objects.toString(AdConfig.ADNUMBER, ""));
            // __PUBER_ID__ is removed by replacing it with an empty string.
            url = url.replace("__PUBER_ID__", "");
            String language = SystemUtil.getLanguage();
            // String.valueOf turns a null language into the text "null".
            url = url.replace("__L__", String.valueOf(language));
            String news = "";
            // Ad sources are joined with no separator, so ["a", "b"] gives "ab". A null list
            // throws here, and the catch returns the URL with the replacements made so far and
            // __SOURCE__ left in place.
            for (int i = 0; i < thridbean.getAdsource().size(); i++) {
                news += thridbean.getAdsource().get(i);
            }
            url = url.replace("__SOURCE__", news);
        } catch (Exception e) {
        }

        return url;
    }


    public void loadRewardAd(Context context) {

        if (PackageUtil.isPackageInstalled(context, "com.google.android.gms")) {
            return;
        }
        try {
            String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            // RewardedAd.load returns at once and the result arrives in the callback, so
            // getRewardedAd is unchanged until then.
            RewardedAd.load(context, adUnitId,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            String error = loadAdError.toString();
                            Log.d(TAG, "loadErro:" + error);
                            // Clears any earlier ad so getRewardedAd returns null after a failed
                            // load.
                            rewardedAd = null;


                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            // Stores the loaded ad in the shared static field read by
                            // getRewardedAd.
                            rewardedAd = ad;
                            Log.d(TAG, "Ad was loaded.");

                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while starting the load reach here; load failures arrive
            // through onAdFailedToLoad.
            LogUtils.Log("谷歌激励广告拉取失败:" + e);
        }

    }


}
