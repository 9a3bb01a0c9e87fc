/*
 * MVP contract for loading activities: the presenter reports a loaded ActivitiesBean, or a failure
 * with no detail, through the two View callbacks.
 */
package org.chromium.broearn_browser.chrome.browser.app.task.contract;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseView;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;

public interface IActivitiesContract {
    interface View extends BaseView {
        void queryData(ActivitiesBean activitiesBean);
        void queryError();
    }

    interface Presenter extends BasePresenter<View> {
    }

}
