/*
 * Fragment base that gets its presenter by reflection from the subclass's generic argument. The
 * presenter is attached before BasicFragment.init(view) runs and detached in onDestroy.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BasicFragment implements BaseView {
    protected T mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated can run again when the view is recreated, so the previous presenter is
        // detached first and a fresh one is attached. This happens before super, so init(view)
        // already sees the new presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = (T) PresenterUtil.getBasePresenter(this.getClass());
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.detachView();
        }
    }


}
