/*
 * Re-download prompt as a bottom sheet. A boolean passed through the fragment arguments decides
 * whether a warning block is shown. The title and labels come from the base setters. Cancel calls
 * negativeListener and confirm calls downLoadListener with null, each before dismissing.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

//重新下载弹框
public class BottomSheetDownLoadDialog extends BottomSheetDownLoadBaseDialog {


    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;

    private AppCompatTextView mTitleTv;
    private AppCompatTextView mWarningTv;
    private LinearLayoutCompat mWarningContainer;


    public BottomSheetDownLoadDialog() {
    }

    /**
     * Stores the flag in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static BottomSheetDownLoadBaseDialog newInstance(boolean showWarn) {
        BottomSheetDownLoadBaseDialog dialog = new BottomSheetDownLoadDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showWarning", showWarn);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initView(View view) {
        mTitleTv = view.findViewById(R.id.tv_download_title);
        mWarningContainer = view.findViewById(R.id.warning_container);
        mWarningTv = view.findViewById(R.id.tv_warning);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        // getArguments() is null unless the dialog was built through newInstance, so create it
        // that way before showing.
        Bundle bundle = getArguments();
        // A missing key defaults to false, which hides the warning.
        boolean showWarning = bundle.getBoolean("showWarning", false);
        if (showWarning) {
            mWarningContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the block's space from the layout, unlike INVISIBLE.
            mWarningContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTitleTxt)) {
            mTitleTv.setText(mTitleTxt);
        }
        if (!TextUtils.isEmpty(mLeftBtnTxt)) {
            mNegativeBtn.setText(mLeftBtnTxt);
        }
        if (!TextUtils.isEmpty(mRightBtnTxt)) {
            mPositiveBtn.setText(mRightBtnTxt);
        }
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                if (mCallback != null) {
                    // Unlike the delete sheet, cancelling here notifies the callback before
                    // dismissing.
                    mCallback.negativeListener();
                }
                dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                if (mCallback != null) {
                    // Passes null because this sheet collects no address text, unlike the add
                    // dialog, which passes the input.
                    mCallback.downLoadListener(null);
                }
                dismiss();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_re_download;
    }
}
