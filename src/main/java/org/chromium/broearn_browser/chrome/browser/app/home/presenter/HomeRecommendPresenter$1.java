package org.chromium.broearn_browser.chrome.browser.app.home.presenter;

import android.text.TextUtils;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.home.contract.IHomeRecommendContract;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.HttpClientUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * Handles the network recommend fetch. An unparseable response is ignored.
 */
class HomeRecommendPresenter$1 implements HttpClientUtils.OnRequestCallBack {
        final HomeRecommendPresenter presenter;

        HomeRecommendPresenter$1(final HomeRecommendPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(String response) {
            HomeRecommend responseBean = GsonTools.parseResponseBean(response, HomeRecommend.class);
            if (responseBean != null) {
                String jsonStr = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
                // On the first run, the response is shown and indexed, and the raw JSON is stored
                // as the cache.
                if (TextUtils.isEmpty(jsonStr)) {
                    ((IHomeRecommendContract.View) presenter.mView).initAdapter(responseBean);
                    presenter.calculateData(responseBean, null);
                    SharedPreferencesManager.getInstance().writeStringSync("KEY_HOME_RECOMMEND", response);
                } else {
                    // On later runs, the response is merged into the cache, keeping the user's
                    // order. The view is not re-initialized here.
                    HomeRecommend cacheList = GsonTools.parseResponseBean(jsonStr, HomeRecommend.class);
                    //按照之前的排序排序
                    presenter.calculateData(responseBean, cacheList);
                }
            }
        }

        @Override
        public void onError(String error) {
            ((IHomeRecommendContract.View) presenter.mView).showToast(error);
        }
    }
