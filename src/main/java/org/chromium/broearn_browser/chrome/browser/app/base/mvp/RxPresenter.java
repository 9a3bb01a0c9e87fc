package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

/**
 * Presenter holding its view between attachView and detachView; answers that arrive after the
 * page closed find mView null and are dropped.
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {
    protected final String TAG = getClass().getSimpleName();
    protected T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
