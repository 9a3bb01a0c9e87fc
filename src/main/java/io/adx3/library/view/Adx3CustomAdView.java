package io.adx3.library.view;

import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.CustomDataManager;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The custom ("king-kong" grid) ads of a unit, kept in CustomDataManager for Adx3CustomLayoutAdview
 * cells. Reading the list also keeps it filled: an expired batch is dropped, and with 2 or fewer
 * ads left a new batch is requested, as the splash ad does.
 */
public class Adx3CustomAdView {
    /**
     * Units with a request under way, so the many cells reading one unit send one request.
     */
    static final Set<String> loading = new HashSet<>();

    public static List<NormalAdBean> getList(String unitId) {
        HashMap<String, List<NormalAdBean>> map = CustomDataManager.getLocalData();
        List<NormalAdBean> list = map.get(unitId);
        // A batch shares one load time, so the first ad tells the age of all.
        if (list != null && !list.isEmpty()
                && System.currentTimeMillis() - list.get(0).getLoadtime() >= AdConfig.TIME_FLASH_DATA_SAVE_TIME) {
            LogUtils.Log("xy->金刚位广告超时，移除本地数据,ID->" + unitId);
            CustomDataManager.removeLocalData(unitId, map);
            list = null;
        }
        if (list == null || list.size() <= 2) {
            requestData(unitId);
        }
        if (list == null) {
            return new ArrayList<>();
        }
        for (NormalAdBean bean : list) {
            CustomDataManager.fileDownload(unitId, bean);
        }
        return list;
    }

    private static void requestData(String unitId) {
        synchronized (loading) {
            if (!loading.add(unitId)) {
                return;
            }
        }
        HttpUtil.getInstance().getBannerAd(unitId, AdConfig.NUM_LOAD_NORMAL, 0, 0, 0, new NormalAdListener() {
            @Override
            public void getNormalAd(List<NormalAdBean> ads, AdConfigBean config) {
                done();
                HistoryDataManager.setAdDataHistoryByHttp(ads);
                long loadtime = System.currentTimeMillis();
                for (NormalAdBean ad : ads) {
                    ad.setLoadtime(loadtime);
                }
                CustomDataManager.saveLocalData(unitId, ads);
                for (NormalAdBean ad : ads) {
                    CustomDataManager.fileDownload(unitId, ad);
                }
            }

            @Override
            public void loadFaild() {
                done();
            }

            @Override
            public void loadNoData() {
                done();
                CustomDataManager.removeLocalData(unitId);
            }

            private void done() {
                synchronized (loading) {
                    loading.remove(unitId);
                }
            }
        });
    }
}
