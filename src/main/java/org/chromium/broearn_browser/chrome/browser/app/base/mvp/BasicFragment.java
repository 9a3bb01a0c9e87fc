/*
 * Fragment base that inflates the layout id from initLayout and calls init(view) once the view
 * exists. It keeps one lazily created progress dialog for loading messages. refreshData is an
 * empty hook that the class calls on onStart and when the fragment is shown again after being
 * hidden. Both calls happen only after the first onHiddenChanged has set isInit.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle4.components.support.RxFragment;

public abstract class BasicFragment extends RxFragment implements BaseView {
    private View rootView;
    /**
     * Stays false until the first onHiddenChanged call, and until then neither onStart nor
     * onHiddenChanged calls refreshData.
     */
    private boolean isInit;
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without being attached, because the framework adds the returned
        // view to the container.
        rootView = inflater.inflate(initLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    protected void init(@NonNull View view) {

    }

    public abstract @LayoutRes
    int initLayout();

    /**
     * Walks up the parent chain to the topmost fragment, and returns this when there is no parent.
     */
    public Fragment getRootFragment() {
        Fragment parentFragment = this;
        while (parentFragment.getParentFragment() != null) {
            parentFragment = parentFragment.getParentFragment();
        }
        return parentFragment;
    }

    public void refreshData() {

    }

    /**
     * 显示进度加载对话框.子类可重写此方法，实现显示自己写的Dialog.
     *
     * @param text 对话框上的文字
     */
    public void showLoadingDialog(CharSequence text) {
        showLoadingDialog(text, ProgressDialog.STYLE_SPINNER);
    }

    /**
     * 显示进度加载对话框.子类可重写此方法，实现显示自己写的Dialog.
     *
     * @param text  对话框上的文字
     * @param style 样式 可选值 ProgressDialog.STYLE_SPINNER和ProgressDialog.STYLE_HORIZONTAL
     */
    public void showLoadingDialog(CharSequence text, int style) {
        // This call creates the dialog on first use with getContext(), so it needs the fragment to
        // be attached. The dialog cannot be dismissed by the user, only through
        // cancelLoadingDialog.
        getProgressDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(style);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度加载对话框.此方法适用于ProgressDialog，若子类重写了显示Dialog.对应的需要重写此
     */
    public void cancelLoadingDialog() {
        // Does nothing if the dialog was never created or is not currently showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    protected ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        return mProgressDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (isInit) {
            refreshData();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first change only sets isInit and does not refresh, even if the fragment is being
        // shown. For example, the first hide() only marks the fragment, and a later show() (hidden
        // false) calls refreshData.
        if (!isInit)//首次切换时只标记已初始化
            this.isInit = true;
        else if (isInit && !hidden) {
            //重新显示时刷新数据
            refreshData();
        }
    }

}
