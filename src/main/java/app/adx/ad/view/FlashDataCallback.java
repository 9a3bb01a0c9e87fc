/*
 * Receives the result of a splash ad request for one key and brings the local store and history in
 * line with it. A loaded batch is stamped with one load time, replaces the stored list under the
 * key and is added to history entry by entry before the view's listener hears loadSucces; an empty
 * reply clears the key, and a failed request is forwarded to the listener when one is set.
 */
package app.adx.ad.view;

import app.ads.formats.Logger;

import ad.callback.AdLoadListener;

import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.HistoryDataManager;

import java.util.HashMap;
import java.util.List;

public class FlashDataCallback implements AdLoadListener {
    public final FlashAdView adView;
    public final String adKey;

    public FlashDataCallback(FlashAdView adView, String key) {
        this.adView = adView;
        this.adKey = key;
    }

    @Override
    public void onAdsLoaded(List<NormalAdBean> adList, AdConfigBean config) {
        HistoryDataManager.setAdDataHistoryByHttp(adList);
        // Every ad in the batch gets the same timestamp, taken once before the loop.
        long timestamp = System.currentTimeMillis();
        for (int i = 0; i < adList.size(); i++) {
            adList.get(i).setLoadtime(timestamp);
        }
        Logger.log("xy->FlashDataManager-saveLocalData-----");
        HashMap<String, List<NormalAdBean>> localData = Logger.getFlashData();
        // Replaces the whole list under the key rather than merging with the old one.
        localData.put(adKey, adList);
        Logger.saveFlashData(localData);
        for (int i = 0; i < adList.size(); i++) {
            Logger.saveFlashHistory(adKey, adList.get(i));
        }
        // Runs only after the store and history are saved.
        adView.listener.loadSucces();
    }

    @Override
    public void onNoAds() {
        Logger.log("xy->Adx3开屏广告请求无数据，移除本地缓存-----");
        Logger.log("xy->FlashDataManager-removeLocalData-----");
        HashMap<String, List<NormalAdBean>> localData = Logger.getFlashData();
        // An empty store has nothing to remove, so the call is skipped.
        if (localData.size() > 0) {
            Logger.removeFlashData(adKey, localData);
        }
    }

    @Override
    public void loadFaild() {
        if (adView.listener != null) {
            adView.listener.loadFaild();
        }
    }
}
