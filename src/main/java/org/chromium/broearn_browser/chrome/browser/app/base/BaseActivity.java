/*
 * Base activity that links a view of type V to a presenter of type T during onCreate. The hooks
 * run in a fixed order: initActivityView, then createPresenter and attachView, then findViewById,
 * then getData. onDestroy detaches the presenter again. mContext is assigned only after
 * initActivityView returns, and mPresenter only when createPresenter runs, so on a first creation
 * both fields are still null inside initActivityView.
 */
package org.chromium.broearn_browser.chrome.browser.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

@Deprecated
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends FragmentActivity {
    public String TAG = this.getClass().getSimpleName() + "";
    public Context mContext;
    /**
     * 指定全局T类型 为注册的presenter类
     */
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityView(savedInstanceState);
        mContext = this;
        mPresenter = createPresenter(); //创建我们的Presenter
        if (null != mPresenter){
            // The cast to V is unchecked, so a subclass must itself implement V for the presenter
            // to use the view it receives.
            mPresenter.attachView((V) this);//进行绑定
        }
        findViewById(); //初始化View
        getData(); //获取数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.detachView();//解除绑定
        }
    }

    protected abstract void getData();

    protected abstract void findViewById();

    protected abstract T createPresenter();

    protected abstract void initActivityView(@Nullable Bundle savedInstanceState);

}
