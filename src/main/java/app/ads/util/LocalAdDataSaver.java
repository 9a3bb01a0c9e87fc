/*
 * Receives ad load results for one ad key and saves them locally. On success it records history,
 * stamps load times, stores the list in a shared map under adKey, and passes each ad on. When no
 * ads come back, the key's local data is handed on for removal.
 */
package app.ads.util;

import app.ads.formats.Logger;

import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.HistoryDataManager;

import java.util.HashMap;
import java.util.List;

import ad.callback.AdLoadListener;

public class LocalAdDataSaver implements AdLoadListener {
    public final String adKey;

    public LocalAdDataSaver(String adKey) {
        this.adKey = adKey;
    }

    @Override
    public void onAdsLoaded(List<NormalAdBean> ads, AdConfigBean adSettings) {
        // An empty list is ignored, so earlier stored data for this key stays.
        if (ads.size() > 0) {
            HistoryDataManager.setAdDataHistoryByHttp(ads);
            // Every ad in the batch gets the same timestamp.
            long now = System.currentTimeMillis();
            for (int i = 0; i < ads.size(); i++) {
                ads.get(i).setLoadtime(now);
            }

            Logger.a("xy->RewardDataManager-saveLocalData-----");
            // The map is read, changed and written back, so this key's list replaces any earlier
            // list for it.
            HashMap<String, List<NormalAdBean>> map =  Logger.f();
            map.put(adKey, ads);
            Logger.c(map);

            for (int i = 0; i < ads.size(); i++) {
                Logger.b(adKey, ads.get(i));
            }
        }
    }

    @Override
    public void onNoAds() {
        Logger.a("xy->RewardDataManager-removeLocalData-----");
        HashMap<String, List<NormalAdBean>> map =  Logger.f();
        // Skipped when the stored map is empty.
        if (map.size() > 0) {
            Logger.b(adKey, map);
        }
    }

    @Override
    public void loadFaild() {
    }
}
