/*
 * Keeps the recommendation response as JSON in SharedPreferences under KEY_HOME_RECOMMEND and
 * derives two in-memory views from it: the list of ids in h, read by isHomeRecommend, and a map
 * from category name to items, read by getTypeListByTitle. requestRecommentTabList applies the
 * stored copy first, then fetches fresh data and either stores it as is or merges its fields into
 * the stored entries. addRecommend, removeRecommend and updateRecommendList each post a
 * read-modify-write of the stored JSON to a Handler.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.velretix.browser.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.HttpClientUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * 首页推荐列表 P
 */
@Deprecated
public class HomeRecommendPresenter extends BasePresenter<HomeContract.RecommendView> {

    /**
     * 根据首页推荐项的 id 来构建id列表，用于推荐item显隐的依据
     */
    private List<String> defaultRecommendIdList;
    /**
     * Maps category name to that category's items, plus ALL_TYPE mapped to all categories' items
     * combined; rebuilt only by calculateIdsAndMaps.
     */
    private HashMap<String, List> mRecommendTypeCache;
    /**
     * Localized title that serves both as the combined-category key and as the first spinner
     * entry.
     */
    private String ALL_TYPE;

    public HomeRecommendPresenter() {
        mRecommendTypeCache = new HashMap<>();
        defaultRecommendIdList = new ArrayList<>();
        ALL_TYPE = ContextUtils.getApplicationContext().getString(R.string.velretix_home_recommend_more_title);
    }

    /**
     * 网络层获取推荐列表数据
     */
    public void requestRecommentTabList(Activity activity) {
        //先读缓存，然后计算出id list，最后再请求一次最新数据
        String cacheResponse = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
        if (!TextUtils.isEmpty(cacheResponse)) {
            HomeRecommend cacheRecommendList = GsonTools.parseResponseBean(cacheResponse, HomeRecommend.class);
            if (cacheRecommendList != null) {
                calculateIdsAndMaps(cacheRecommendList);
                // Ids and maps are computed before initAdapter, so the view can query them while
                // it builds from the stored data.
                getView().initAdapter(cacheRecommendList);
            }
        }

        // The network request is sent even when stored data has already been applied.
        HttpClientUtils.get(activity, HttpClientUtils.DOMAIN + HttpClientUtils.BOOKMARK_RECOMMEND, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                HomeRecommend homeRecommend = GsonTools.parseResponseBean(result, HomeRecommend.class);
                if (homeRecommend != null) {
                    // cacheResponse is the value read before the request, so this branch runs only
                    // when nothing was stored at that time; the fresh data is applied to the view,
                    // indexed and saved unchanged.
                    if (TextUtils.isEmpty(cacheResponse)) {
                        getView().initAdapter(homeRecommend);
                        calculateData(homeRecommend, null);
                        SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", result);
                    } else {
                        // Parses the stored copy again and merges into it; initAdapter is not
                        // called again here, so the tabs built from stored data stay on screen.
                        HomeRecommend cacheRecommendList = GsonTools.parseResponseBean(cacheResponse, HomeRecommend.class);
                        calculateData(homeRecommend, cacheRecommendList);
                    }
                }
            }

            @Override
            public void onError(String err) {
                // Errors are shown as a toast.
                getView().showToast(err);
            }
        });
    }

    /**
     * 根据首页推荐列表数据 更新映射
     */
    private void calculateData(HomeRecommend homeRecommend, HomeRecommend cacheRecommendList) {
        // With a stored copy, each stored h entry takes t, l and u from any fresh h entry with the
        // same id i, and stored order and membership are kept. For example, stored ids [a,b] and
        // fresh ids [b,c] give [a,b] with b's fields updated, and c is not added. If a fresh id
        // repeats, the last match wins.
        if (cacheRecommendList == null) {
            calculateIdsAndMaps(homeRecommend);
        } else {
            if (cacheRecommendList.h != null) {
                for (int i = 0; i < cacheRecommendList.h.size(); i++) {
                    if (homeRecommend.h != null) {
                        for (int j = 0; j < homeRecommend.h.size(); j++) {
                            if (cacheRecommendList.h.get(i).i.equals(homeRecommend.h.get(j).i)) {
                                cacheRecommendList.h.get(i).t = homeRecommend.h.get(j).t;
                                cacheRecommendList.h.get(i).l = homeRecommend.h.get(j).l;
                                cacheRecommendList.h.get(i).u = homeRecommend.h.get(j).u;
                            }
                        }
                    }

                }
            }
            // Categories therefore come from the stored copy, not from the fresh response.
            calculateIdsAndMaps(cacheRecommendList);
            Gson gson = new Gson();
            SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(cacheRecommendList));
        }

    }


    /**
     * Both collections are cleared first so stale ids and categories do not survive. A null h
     * leaves the id list empty, and a null l leaves the map empty, without ALL_TYPE.
     */
    private void calculateIdsAndMaps(HomeRecommend homeRecommend) {
        defaultRecommendIdList.clear();
        mRecommendTypeCache.clear();
        if (homeRecommend.h != null) {
            for (int i = 0; i < homeRecommend.h.size(); i++) {
                defaultRecommendIdList.add(homeRecommend.h.get(i).i);
            }
        }
        if (homeRecommend.l != null) {
            // ALL_TYPE is put first, so a category whose name equals ALL_TYPE would overwrite the
            // combined list; a repeated category name keeps its last list.
            mRecommendTypeCache.put(ALL_TYPE, getAllTypeList(homeRecommend));
            for (int i = 0; i < homeRecommend.l.size(); i++) {
                mRecommendTypeCache.put(homeRecommend.l.get(i).n, homeRecommend.l.get(i).d);
            }
        }
    }

    /**
     * 获取全部类型
     */
    public List<HomeRecommendData> getAllTypeList(HomeRecommend homeRecommend) {
        // Returns an empty list when h is empty, even if categories exist.
        if (homeRecommend == null || homeRecommend.l == null || homeRecommend.h == null || homeRecommend.h.isEmpty()) {
            return new ArrayList<>();
        }
        List<HomeRecommendData> mAllTypeList = new ArrayList<>();
        for (int i = 0; i < homeRecommend.l.size(); i++) {
            // Concatenates in category order, so an item listed in two categories appears twice.
            mAllTypeList.addAll(homeRecommend.l.get(i).d);
        }
        return mAllTypeList;
    }

    /**
     * 选择不同类型,获取对应类型数据
     */
    public List<HomeRecommendData> getTypeListByTitle(String title) {
        // Returns null for a title with no map entry.
        return mRecommendTypeCache.get(title);
    }

    /**
     * 获取当前网页是否是首页推荐
     */
    public boolean isHomeRecommend(String id) {
        return defaultRecommendIdList.contains(id);
    }

    public void addRecommend(HomeRecommendData data) {
        // new Handler() binds to the calling thread's Looper, so the update runs later on that
        // thread, and the id list is unchanged right after this call returns.
        new Handler().post(() -> {
            String response = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
            if (!TextUtils.isEmpty(response)) {
                HomeRecommend homeRecommend = GsonTools.parseResponseBean(response, HomeRecommend.class);
                // The new item is appended to the end of the stored list and of the id list.
                homeRecommend.h.add(data);
                defaultRecommendIdList.add(data.i);
                Gson gson = new Gson();
                SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(homeRecommend));
            }

        });
    }

    /**
     * 获取首页推荐列表
     */
    public List<HomeRecommendData> getHomeRecommendList() {
        // Returns the stored h list with a trailing placeholder entry whose id is "-1"; the
        // placeholder is not written back to storage.
        String response = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
        if (!TextUtils.isEmpty(response)) {
            HomeRecommend homeRecommend = GsonTools.parseResponseBean(response, HomeRecommend.class);
            HomeRecommendData homeRecommendItem = new HomeRecommendData();
            homeRecommendItem.t = ContextUtils.getApplicationContext().getString(R.string.main_add_more);
            homeRecommendItem.l = "2131232300";
            homeRecommendItem.i = "-1";
            homeRecommend.h.add(homeRecommendItem);
            return homeRecommend.h;
        }
        return new ArrayList<>();
    }

    /**
     * 通过更多<首页推荐>移除该条
     *
     * @param id 推荐项的 id
     */
    public void removeRecommend(String id) {
        new Handler().post(() -> {
            String response = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
            if (!TextUtils.isEmpty(response)) {
                HomeRecommend homeRecommendList = GsonTools.parseResponseBean(response, HomeRecommend.class);
                // The i-- after each removal re-checks the element that shifted into slot i, so
                // every entry with a matching id is removed.
                for (int i = 0; i < homeRecommendList.h.size(); i++) {
                    if (id.equals(homeRecommendList.h.get(i).i)) {
                        homeRecommendList.h.remove(i);
                        i--;
                    }
                }
                // List.remove(Object) drops only the first occurrence of the id, so repeat until none remain.
                while (defaultRecommendIdList.remove(id)) {
                }
                Gson gson = new Gson();
                SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(homeRecommendList));
            }
        });
    }

    /**
     * 更新排序之后的列表
     */
    public void updateRecommendList(List<HomeRecommendData> datas) {
        new Handler().post(() -> {
            String response = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
            // Nothing is written when storage is empty or the new list is null or empty.
            if (!TextUtils.isEmpty(response) && datas != null && datas.size() > 0) {
                HomeRecommend homeRecommendList = GsonTools.parseResponseBean(response, HomeRecommend.class);
                List<HomeRecommendData> tempList = new ArrayList<>();
                for (HomeRecommendData model : datas) {
                    // Skips the "-1" placeholder added by getHomeRecommendList, so it is never
                    // saved.
                    if ("-1".equals(model.i)) continue;
                    tempList.add(model);
                }
                // Replaces h wholesale in the new order; the category list l is left as stored.
                homeRecommendList.h = tempList;
                Gson gson = new Gson();
                SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(homeRecommendList));
            }
        });
    }

    /**
     * Returns ALL_TYPE followed by the category names in order, skipping null names; for example,
     * categories [News, null, Video] give [ALL_TYPE, News, Video]. Returns an empty list when h is
     * empty, even if categories exist.
     */
    public ArrayList<String> convertSpinnerData(HomeRecommend homeRecommend) {
        if (homeRecommend == null || homeRecommend.l == null || homeRecommend.h == null || homeRecommend.h.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(ALL_TYPE);
        for (int i = 0; i < homeRecommend.l.size(); i++) {
            if (homeRecommend.l.get(i).n != null) {
                list.add(homeRecommend.l.get(i).n);
            }
        }
        return list;
    }
}
