/*
 * Contract between the clear-data screen and its presenter: the presenter clears the selected data
 * types for a time range, and the view shows progress and closes when done.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data.contract;

import java.util.Set;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseView;

public interface IClearDataContract {

    interface View extends BaseView {
        void finish();

        void showProgressDialog();//显示加载框

        void dismissProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void clearBrowsingData(Set<Integer> selectDataTypes, int timeSelection);
    }
}
