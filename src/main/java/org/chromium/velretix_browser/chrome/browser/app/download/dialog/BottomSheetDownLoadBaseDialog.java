/*
 * Supplies the shared skeleton for the download bottom sheets: onCreateView inflates the
 * subclass's getLayoutId, and onViewCreated then hands that view to the subclass's initView. The
 * chainable setters only store the callback, button texts and title in fields, so they must be
 * called before the view is created for initView to read them. Every sheet uses the same
 * translucent theme and cannot be swiped away.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.adx3.library.R;

public abstract class BottomSheetDownLoadBaseDialog extends BottomSheetDialogFragment {
    /**
     * Shared callback; each subclass calls a different method on it and checks it for null first.
     */
    protected DownLoadCallback mCallback;

    protected String mLeftBtnTxt;
    protected String mRightBtnTxt;

    protected String mTitleTxt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    @Override
    public int getTheme() {
        return com.velretix.browser.R.style.TranslucentHalfBottomSheetFragment;
    }

    public BottomSheetDownLoadBaseDialog setDownLoadListener(DownLoadCallback callback) {
        mCallback = callback;
        return this;
    }

    public BottomSheetDownLoadBaseDialog setButtonTxt(String l, String r) {
        mLeftBtnTxt = l;
        mRightBtnTxt = r;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment shows no dialog; otherwise the sheet's behavior is
        // made non-hideable, so dragging it down does not dismiss it.
        if (getDialog() != null)
            BottomSheetBehavior.from((View) getDialog().findViewById(R.id.design_bottom_sheet)).setHideable(false);
    }

    public BottomSheetDownLoadBaseDialog setTitleText(String title) {
        mTitleTxt = title;
        return this;
    }
}
