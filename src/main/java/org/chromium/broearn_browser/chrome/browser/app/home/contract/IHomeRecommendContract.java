/*
 * Declares the paired roles for the home recommendation screen: the presenter requests the tab
 * list for an activity and turns a HomeRecommend into data lists and spinner labels, while the
 * view shows toast messages and builds its adapter from a HomeRecommend.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.contract;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseView;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;

/**
 * HomeRecommend契约类：
 * 定义Presenter和View的行为。
 * MVP（Model-View-Presenter模式）中的P和V会定义各自的行为规范，然后相互持有对方的引用进行交互。
 */
public interface IHomeRecommendContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 请求刷新列表
         */
        void requestRecommendTabList(Activity activity);

        List<HomeRecommendData> getAllTypeList(HomeRecommend hr);

        List<HomeRecommendData> getTypeListByTitle(String typeTitle);

        ArrayList<String> convertSpinnerData(HomeRecommend hr);
    }

    interface View extends BaseView {
        void showToast(String msg);
        void initAdapter(HomeRecommend hr);
    }
}
