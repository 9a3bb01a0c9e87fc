/*
 * Builds the home recommendation grid. queryRecommendFromNet fetches a list off the main thread
 * and hands the parsed HomeRecommend to a callback on the main thread. calculateData merges fresh
 * entries into the cached list and persists it under KEY_HOME_RECOMMEND. getRecommendList and
 * updateHomeRecommendListData put ad entries first, cap the list at getMaxItemNo and then append
 * an "add more" tile. getTopRecommendList only applies the cap.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.content.Context;
import android.util.Log;

import com.velretix.browser.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.RecommendApi;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class RecommendListUtils {


    /**
     * For each cached entry, t, l and u are copied from every fresh entry that has the same i, so
     * if fresh ids repeat, the last match wins. The cache's order and membership stay unchanged:
     * fresh entries with no cached match are not added, and unmatched cached entries keep their
     * old values. If either h list is null, no entry is merged, but l is still copied and the
     * cache is still saved.
     */
    public static void calculateData(HomeRecommend homeRecommend, HomeRecommend cacheRecommendList) {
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
        cacheRecommendList.l = homeRecommend.l;
        Gson gson = new Gson();
        // Written synchronously, so a read that follows this call sees the merged JSON.
        SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", gson.toJson(cacheRecommendList));
    }

    public static void updateRecommendListData(List<HomeRecommendData> mLeftImageTextBeans) {
    }

    /**
     * Changes recommend.h in place and returns that same list, which must be non-null and mutable.
     * Example: 2 ads and 10 entries make 12 items, which are cut to 11 (the 2 ads and 9 entries),
     * and the tile is then added for 12 in total. The result never holds more than getMaxItemNo
     * plus one items.
     */
    public static List<HomeRecommendData> updateHomeRecommendListData(HomeRecommend recommend, Context context) {
        int totals = getMaxItemNo();
        //从kernel 获取广告数据
        int details_size = VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD);
        for (int i = 0; i < details_size; i++) {
            // Inserting at index i keeps the ads in fetch order, ahead of every existing entry.
            recommend.h.add(i, VelretixCommonUtils.getHomeRecommendData());
        }
        //防止推荐太多出现越界问题。所以做此防范
        if (recommend.h.size() > totals) {
            // The list is cut after the ads are inserted, so any entries that are dropped come
            // from the end.
            recommend.h = recommend.h.subList(0, totals);
        }
        HomeRecommendData data = new HomeRecommendData();
        data.t = context.getResources().getString(R.string.main_add_more);
        // RecommendAdapter parses this value with Integer.parseInt because it starts with neither
        // "http" nor "/data". The "-1" id is the value the adapter passes to isHomeRecommend for
        // this tile.
        data.l = "2131232300";
        data.i = "-1";
        recommend.h.add(data);
        return recommend.h;
    }


    /**
     * Follows the same steps as updateHomeRecommendListData, but reads the list from
     * getDataFromKernel. When that returns null, the result is a new empty list with no ads and no
     * "add more" tile.
     */
    public static List<HomeRecommendData> getRecommendList(Context context) {
        int totals = getMaxItemNo();
        HomeRecommend recommend = VelretixDataUtils.getDataFromKernel();
        if (recommend != null) {
            int details_size = VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD);
            for (int i = 0; i < details_size; i++) {
                recommend.h.add(i, VelretixCommonUtils.getHomeRecommendData());
            }
            //防止推荐太多出现越界问题。所以做此防范
            if (recommend.h.size() > totals) {
                recommend.h = recommend.h.subList(0, totals);
            }
            HomeRecommendData data = new HomeRecommendData();
            data.t = context.getResources().getString(R.string.main_add_more);
            data.l = "2131232300";
            data.i = "-1";
            recommend.h.add(data);
        }
        return recommend != null ? recommend.h : new ArrayList<>();
    }

    /**
     * Applies the same 11-item cap without adding ads or the tile. A null kernel result gives an
     * empty list.
     */
    public static List<HomeRecommendData> getTopRecommendList() {
        int totals = getMaxItemNo();
        HomeRecommend recommend = VelretixDataUtils.getDataFromKernel();
        //防止推荐太多出现越界问题。所以做此防范
        if (recommend != null) {
            if (recommend.h.size() > totals) {
                recommend.h = recommend.h.subList(0, totals);
            }
        }

        return recommend != null ? recommend.h : new ArrayList<>();
    }


    /**
     * Called on the main thread, and only when the response was parsed to a non-null
     * HomeRecommend.
     */
    public interface RecommendCallback {
        void queryRecommendData(HomeRecommend recommend);
    }

    /**
     * The request runs on the IO scheduler and its results are delivered on the main thread. When
     * callback is null, a successful response is parsed and then dropped. On failure the error
     * message is only logged, and the callback is not called.
     */
    public static void queryRecommendFromNet(@Nullable RecommendCallback callback, Context context) {
        ApiProxy.getInstance().getApi(RecommendApi.class).getRecommendList(VelretixCommonUtils.getCountry(context.getResources()), VelretixCommonUtils.getLanguageAndCountry(context.getResources()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        HomeRecommend homeRecommend = GsonTools.parseResponseBean(jsonObject.toString(), HomeRecommend.class);
                        if (homeRecommend != null && callback != null) {
                            callback.queryRecommendData(homeRecommend);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IncognitoNewTabPageView", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Returns a fixed cap of 11 whatever the stored preference holds, so every caller truncates to
     * 11 entries.
     */
    private static int getMaxItemNo() {
        String jsonBean = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
        return 11;
    }
}
