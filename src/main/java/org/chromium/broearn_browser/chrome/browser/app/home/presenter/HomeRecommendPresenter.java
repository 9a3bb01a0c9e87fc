/*
 * Keeps the home page recommendation state: which entry ids are on the home page and which entries
 * belong to each category, with a JSON copy in shared preferences under KEY_HOME_RECOMMEND. Data
 * from the kernel (requestRecommendTabList) or from a network response (RecommendRequestCallBack)
 * goes through calculateData, which rebuilds the id list and category map read by isHomeRecommend
 * and getTypeListByTitle. addRecommend and removeRecommend change the stored home page data and
 * announce it on the home_recommend bus, and updateRecommendList saves a reordered list back to
 * preferences.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.velretix.browser.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.business_fetcher.VelretixSuggested;
import org.velretix.business_fetcher.VelretixSuggestedFetcher;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxPresenter;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.contract.IHomeRecommendContract;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.LeftTitleBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.HttpClientUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class HomeRecommendPresenter extends RxPresenter<IHomeRecommendContract.View> implements IHomeRecommendContract.Presenter {

    /**
     * Maps each category name to its entries, with ALL_TYPE mapped to every entry of every
     * category; for an unknown title, getTypeListByTitle returns null.
     */
    private HashMap<String, List> mRecommendTypeCache = new HashMap<>();
    /**
     * Ids of the entries on the home page, rebuilt by calculateIdsAndMaps and then adjusted by
     * addRecommend and removeRecommend.
     */
    private List<String> defaultRecommendIdList = new ArrayList<>();
    /**
     * The localized label of the all-categories entry, read once when the presenter is created; it
     * is both the first spinner or title item and a key in the category map.
     */
    private String ALL_TYPE = ContextUtils.getApplicationContext().getString(R.string.velretix_home_recommend_more_title);

    @Override
    public void requestRecommendTabList(Activity activity) {
        HomeRecommend hr = VelretixDataUtils.getDataFromKernel();
        // Kernel data is treated as having no cache, so this only rebuilds the id list and
        // category map and writes nothing to preferences.
        calculateData(hr, null);
        mView.initAdapter(hr);
    }

    @Override
    public ArrayList<String> convertSpinnerData(HomeRecommend response) {
        ArrayList<String> arrayList = new ArrayList<>();
        // A null response gives an empty list without the all-categories label; otherwise
        // categories named [A, null, B] give [ALL_TYPE, A, B].
        if (response == null || response.l == null) return arrayList;
        arrayList.add(ALL_TYPE);
        for (int i = 0; i < response.l.size(); i++) {
            if (response.l.get(i).n != null)
                arrayList.add(response.l.get(i).n);
        }
        return arrayList;
    }

    public ArrayList<LeftTitleBean> convertTitleData(HomeRecommend response) {
        ArrayList<LeftTitleBean> arrayList = new ArrayList<>();
        if (response == null || response.l == null) return arrayList;
        arrayList.add(new LeftTitleBean(ALL_TYPE, R.drawable.icon_all_tools));
        for (int i = 0; i < response.l.size(); i++) {
            if (response.l.get(i).n != null)
                arrayList.add(new LeftTitleBean(response.l.get(i).n, response.l.get(i).ic));
        }
        return arrayList;
    }

    @Override
    public List<HomeRecommendData> getTypeListByTitle(String title) {
        return mRecommendTypeCache.get(title);
    }

    @Override
    public List<HomeRecommendData> getAllTypeList(HomeRecommend response) {
        List<HomeRecommendData> recommendList = new ArrayList<>();
        if (response == null || response.l == null) return recommendList;
        for (int i = 0; i < response.l.size(); i++) {
            recommendList.addAll(response.l.get(i).d);
        }
        return recommendList;
    }

    final void calculateData(HomeRecommend responseBean, HomeRecommend cacheList) {
        //没有本地缓存的情况
        if (cacheList == null) {
            calculateIdsAndMaps(responseBean);
        } else {
            //有本地缓存的情况做数据替换和矫正
            if (cacheList.h != null)
                for (int i = 0; i < cacheList.h.size(); i++) {
                    if (responseBean.h != null)
                        for (int j = 0; j < responseBean.h.size(); j++) {
                            if (cacheList.h.get(i).i.equals(responseBean.h.get(j).i)) {
                                cacheList.h.get(i).t = responseBean.h.get(j).t;
                                cacheList.h.get(i).l = responseBean.h.get(j).l;
                                cacheList.h.get(i).u = responseBean.h.get(j).u;
                            }
                        }
                }
            calculateIdsAndMaps(cacheList);
            Gson gson = new Gson();
            SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(cacheList));
        }
    }

    private void calculateIdsAndMaps(HomeRecommend responseBean) {
        // Both structures are cleared first, so each call fully replaces the previous state.
        defaultRecommendIdList.clear();
        mRecommendTypeCache.clear();
        if (responseBean.h != null) {
            for (int i = 0; i < responseBean.h.size(); i++) {
                defaultRecommendIdList.add(responseBean.h.get(i).i);
            }
        }

        if (responseBean.l != null) {
            mRecommendTypeCache.put(ALL_TYPE, getAllTypeList(responseBean));
            for (int i = 0; i < responseBean.l.size(); i++) {
                // These are put after the all-categories entry, so a category named the same as
                // ALL_TYPE replaces it, and a repeated name keeps the last category's list.
                mRecommendTypeCache.put(responseBean.l.get(i).n, responseBean.l.get(i).d);
            }
        }

    }

    public boolean isHomeRecommend(String id) {
        return defaultRecommendIdList.contains(id);
    }

    public void addRecommend(HomeRecommendData data) {
        // The id must parse as an integer; the entry's stored group data goes in at index 0, the
        // first position of the home page data.
        VelretixSuggested insertedData = VelretixSuggestedFetcher.GetGroupDataByDataID(Integer.parseInt(data.i));
        VelretixSuggestedFetcher.InsertHomePageDataByIndex(0, insertedData);
        defaultRecommendIdList.add(data.i);
        LiveDataBus.getInstance().with("home_recommend", Boolean.class, false).postValue(true);
    }

    public List<HomeRecommendData> getHomeRecommendList() {
        String jsonStr = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            HomeRecommend hr = GsonTools.parseResponseBean(jsonStr, HomeRecommend.class);
            //给推荐项添加一个最后尾巴项
            HomeRecommendData dataFoot = new HomeRecommendData();
            dataFoot.t = ContextUtils.getApplicationContext().getString(R.string.main_add_more);
            //固定的图标资源id
            dataFoot.l = "2131232300";
            dataFoot.i = "-1";
            hr.h.add(dataFoot);
            return hr.h;
        }
        return new ArrayList<>();
    }

    /**
     * 从推荐项中移除item
     *
     * @param id
     */
    public void removeRecommend(String id) {
        HomeRecommend hr = VelretixDataUtils.getDataFromKernel();
        // The stored delete happens only when the id is among the kernel's home entries, but the
        // id list update and the bus post happen in every case.
        for (int i = 0; i < hr.h.size(); i++) {
            if (id.equals(hr.h.get(i).i)) {
                VelretixSuggestedFetcher.DeleteHomePageDataByDataID(Integer.parseInt(id));
                break;
            }
        }
        defaultRecommendIdList.remove(id);
        LiveDataBus.getInstance().with("home_recommend", Boolean.class, false).postValue(true);
    }

    public void updateRecommendList(List<HomeRecommendData> datas) {
        Handler handler = new Handler();
        // Posted to a Handler on the calling thread's looper, so the write runs later; it does
        // nothing when no cached JSON exists yet.
        handler.post(() -> {
            String jsonStr = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                HomeRecommend cacheList = GsonTools.parseResponseBean(jsonStr, HomeRecommend.class);
                // Expects the list to end with the footer from getHomeRecommendList, and removes
                // that last element from the caller's own list before saving the rest as the home
                // entries.
                if (datas.size() > 0) {
                    //去除最后一个尾项
                    datas.remove(datas.size() - 1);
                }
                cacheList.h = datas;
                Gson gson = new Gson();
                SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(cacheList));
            }
        });
    }

    static class RecommendRequestCallBack implements HttpClientUtils.OnRequestCallBack {
        final HomeRecommendPresenter presenter;

        RecommendRequestCallBack(final HomeRecommendPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(String response) {
            HomeRecommend responseBean = GsonTools.parseResponseBean(response, HomeRecommend.class);
            if (responseBean != null) {
                String jsonStr = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
                // On first load the view is built from the response and the raw response text is
                // stored. Once a cache exists, the response is only merged into it, keeping the
                // stored order, and the view is not rebuilt here.
                if (TextUtils.isEmpty(jsonStr)) {
                    presenter.mView.initAdapter(responseBean);
                    presenter.calculateData(responseBean, null);
                    SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", response);
                } else {
                    HomeRecommend cacheList = GsonTools.parseResponseBean(jsonStr, HomeRecommend.class);
                    //按照之前的排序排序
                    presenter.calculateData(responseBean, cacheList);
                }
            }
        }

        @Override
        public void onError(String error) {
            presenter.mView.showToast(error);
        }
    }
}
