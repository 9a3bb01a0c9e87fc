package io.adx3.library.util;

import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.manager.RewardDataManager;

import java.util.HashMap;
import java.util.List;

public class DataUtil {

    /**
     * Fills the rewarded-video cache of mid ahead of a show, the way Adx3RewardAdView.requestData
     * does: with more than 2 cached ads only their missing videos are downloaded; otherwise one ad
     * is requested, stamped with its load time, cached and its video downloaded.
     */
    public static void loadRewardData(String mid) {
        HashMap<String, List<NormalAdBean>> map = RewardDataManager.getLocalData();
        if (map.get(mid) != null && map.get(mid).size() > 2) {
            for (NormalAdBean bean : map.get(mid)) {
                RewardDataManager.fileDownload(mid, bean);
            }
            return;
        }
        HttpUtil.getInstance().getBannerAd(mid, 1, ScreenUtil.getScreenConfig().screenWidthDp, ScreenUtil.getScreenConfig().screenHeightDp, 0, new NormalAdListener() {
            @Override
            public void getNormalAd(List<NormalAdBean> ads, AdConfigBean config) {
                if (ads.size() > 0) {
                    HistoryDataManager.setAdDataHistoryByHttp(ads);
                    long loadtime = System.currentTimeMillis();
                    for (NormalAdBean ad : ads) {
                        ad.setLoadtime(loadtime);
                    }
                    RewardDataManager.saveLocalData(mid, ads);
                    for (NormalAdBean ad : ads) {
                        RewardDataManager.fileDownload(mid, ad);
                    }
                }
            }

            @Override
            public void loadFaild() {
                LogUtils.Log("ADX3激励视频预加载失败:" + mid);
            }

            @Override
            public void loadNoData() {
                RewardDataManager.removeLocalData(mid);
            }
        });
    }
}
