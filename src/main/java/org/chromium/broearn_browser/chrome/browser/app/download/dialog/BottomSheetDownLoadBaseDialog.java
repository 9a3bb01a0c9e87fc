/*
 * Abstract bottom-sheet base that holds the callback plus an optional title and button labels, and
 * drives the subclass lifecycle. onCreateView inflates getLayoutId(), onViewCreated passes the
 * view to initView, and onStart makes the sheet non-hideable. The setters return this for
 * chaining. They must run before the view is created, because subclasses read these fields only in
 * initView.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.adx3.library.R;

//下载基类控件
public abstract class BottomSheetDownLoadBaseDialog extends BottomSheetDialogFragment {
    protected DownLoadCallback mCallback;
    protected String mTitleTxt;
    protected String mLeftBtnTxt;
    protected String mRightBtnTxt;


    public BottomSheetDownLoadBaseDialog setDownLoadListener(DownLoadCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * A null or empty label leaves the layout's own text, since subclasses apply only non-empty
     * values.
     */
    public BottomSheetDownLoadBaseDialog setButtonTxt(String left, String right) {
        mLeftBtnTxt = left;
        mRightBtnTxt = right;
        return this;
    }

    public BottomSheetDownLoadBaseDialog setTitleText(String title) {
        mTitleTxt = title;
        return this;
    }


    @Override
    public int getTheme() {
        //使用自定义 style背景透明
        return com.velretix.browser.R.style.TranslucentHalfBottomSheetFragment;
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not hosted as a dialog, and then the sheet
        // behavior is not touched.
        if (getDialog() != null) {
            // design_bottom_sheet is the Material container id inside the dialog. Turning off
            // hideable means dragging down cannot hide the sheet.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<View> bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehaviour.setHideable(false);
        }
    }


    public abstract int getLayoutId();

    public abstract void initView(View view);


}
