package org.chromium.broearn_browser.chrome.browser.app.base;

import java.lang.ref.WeakReference;

/**
 * Presenter of the older BaseActivity screens. The view is held weakly between attachView and
 * detachView, so a closed page is not kept alive by a pending request.
 */
@Deprecated
public abstract class BasePresenter<V> {
    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * The attached view, or null once it is detached or gone.
     */
    protected V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
