/*
 * Receives the result of a reward ad request and keeps the local store under the view's adKey in
 * line with it. A non-empty batch is recorded in history, stamped with one load time, replaces the
 * stored list and is saved to per-key history before loadSucces is sent; an empty batch is ignored
 * and the listener is not told. A reply with no ads clears the key, and a failed request is
 * forwarded to the listener when one is set.
 */
package app.adx.ad.view;

import app.ads.formats.Logger;

import ad.callback.AdLoadListener;

import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.HistoryDataManager;

import java.util.HashMap;
import java.util.List;

public class RewardDataCallback implements AdLoadListener {
    public final RewardAdView rewardView;

    public RewardDataCallback(RewardAdView adView) {
        this.rewardView = adView;
    }

    @Override
    public void onAdsLoaded(List<NormalAdBean> adList, AdConfigBean config) {
        // An empty list leaves the store untouched and sends no callback.
        if (adList.size() > 0) {
            Logger.log("请求获取激励视频数量:" + adList.size());
            HistoryDataManager.setAdDataHistoryByHttp(adList);
            // Taken once so all ads in the batch share one load time.
            long timestamp = System.currentTimeMillis();
            for (int i = 0; i < adList.size(); i++) {
                adList.get(i).setLoadtime(timestamp);
            }
            Logger.log("xy->RewardDataManager-saveLocalData-----");
            HashMap<String, List<NormalAdBean>> localData = Logger.getRewardData();
            // The key is read from the view when the reply arrives, so it must be set before the
            // request completes.
            localData.put(rewardView.adKey, adList);
            Logger.saveRewardData(localData);
            for (int i = 0; i < adList.size(); i++) {
                Logger.saveRewardHistory(rewardView.adKey, adList.get(i));
            }
            if (rewardView.listener != null) {
                rewardView.listener.loadSucces();
            }
        }
    }

    @Override
    public void onNoAds() {
        Logger.log("xy->RewardDataManager-removeLocalData-----");
        HashMap<String, List<NormalAdBean>> localData = Logger.getRewardData();
        // An empty store has nothing to remove, so the call is skipped.
        if (localData.size() > 0) {
            Logger.removeRewardData(rewardView.adKey, localData);
        }
    }

    @Override
    public void loadFaild() {
        // The listener is optional, so a failure is only forwarded when one is set.
        if (rewardView.listener != null) {
            rewardView.listener.loadFaild();
        }
    }
}
