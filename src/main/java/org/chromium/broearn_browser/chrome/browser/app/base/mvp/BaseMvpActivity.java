/*
 * Activity base whose presenter is created by reflection from the subclass's generic argument when
 * the activity is constructed. The presenter is attached in init(), which runs at the end of
 * BasicActivity.onCreate, and it is detached in onDestroy.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

/**
 * 带有MVP的基类Activity
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BasicActivity {

    /**
     * This runs while the object is being built, before onCreate. It is null when no BasePresenter
     * type argument can be resolved.
     */
    protected T mPresenter = (T) PresenterUtil.getBasePresenter(getClass());


    /**
     * 跟随Activity一起销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 在onCreate中初始化，需要绑定presenter的组件
     */
    @Override
    protected void init() {
        super.init();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }
}
