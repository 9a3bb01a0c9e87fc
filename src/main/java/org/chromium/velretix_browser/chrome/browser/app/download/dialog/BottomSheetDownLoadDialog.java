/*
 * Asks whether to download again, optionally showing a warning block, and reports the choice to
 * the base class callback. newInstance stores the warning flag in the fragment arguments, and
 * initView reads it back when the view is built. Title and button texts come from the base class
 * setters and replace the layout's texts only when non-empty.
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

public class BottomSheetDownLoadDialog extends BottomSheetDownLoadBaseDialog {
    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;
    private AppCompatTextView mWarningTv;
    private LinearLayoutCompat mWarningContainer;
    private AppCompatTextView mTitleTv;

    public BottomSheetDownLoadDialog() {
    }

    /**
     * Keeping the flag in the arguments Bundle rather than a field lets the framework restore it
     * if the fragment is recreated; e.g. newInstance(true) makes initView show the warning
     * container.
     */
    public static BottomSheetDownLoadBaseDialog newInstance(boolean showWarning) {
        BottomSheetDownLoadBaseDialog dialog = new BottomSheetDownLoadDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showWarning", showWarning);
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
        // Relies on arguments set by newInstance; the false default applies only when the bundle
        // lacks the key.
        boolean showWarning = getArguments().getBoolean("showWarning", false);
        if (showWarning)
            mWarningContainer.setVisibility(View.VISIBLE);
        else
            mWarningContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTitleTxt)) mTitleTv.setText(mTitleTxt);
        if (!TextUtils.isEmpty(mLeftBtnTxt))
            mNegativeBtn.setText(mLeftBtnTxt);
        if (!TextUtils.isEmpty(mRightBtnTxt))
            mPositiveBtn.setText(mRightBtnTxt);
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Cancel still notifies the callback through negativeListener before the sheet
                // closes.
                if (mCallback != null)
                    mCallback.negativeListener();
                dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The positive path passes null to downLoadListener, because this sheet collects
                // no input to send.
                if (mCallback != null)
                    mCallback.downLoadListener(null);
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_re_download;
    }
}
