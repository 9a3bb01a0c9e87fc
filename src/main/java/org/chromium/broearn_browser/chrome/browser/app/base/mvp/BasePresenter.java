package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

/**
 * 基础Presenter，全部的Presenter对象需要继承该Presenter
 */


public interface BasePresenter<T extends BaseView> {

    /**
     * 绑定View对象
     */
    void attachView(T baseView);

    /**
     * Activity销毁时解除绑定
     */
    void detachView();

}
