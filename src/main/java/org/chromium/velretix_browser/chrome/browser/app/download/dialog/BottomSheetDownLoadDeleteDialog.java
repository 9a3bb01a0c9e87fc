/*
 * Asks the user to confirm deleting a download and passes the state of a checkbox to the
 * callback's deleteListener. Instances come from newInstance plus the base class setters, after
 * which initView applies any non-empty title and button texts over the layout's defaults and wires
 * both buttons, each of which closes the sheet.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetDownLoadDeleteDialog extends BottomSheetDownLoadBaseDialog {
    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;
    private CheckBox mCheckbox;
    private AppCompatTextView mTitleTv;
    private AppCompatTextView mWarningTv;

    /**
     * Private, so instances can only come from newInstance.
     */
    private BottomSheetDownLoadDeleteDialog() {
    }

    public static BottomSheetDownLoadBaseDialog newInstance() {
        return new BottomSheetDownLoadDeleteDialog();
    }

    @Override
    public void initView(View view) {
        mTitleTv = view.findViewById(R.id.tv_download_title);
        mWarningTv = view.findViewById(R.id.tv_warning);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mCheckbox = view.findViewById(R.id.download_checkbox);

        // Null or empty texts keep whatever the layout already shows.
        if (!TextUtils.isEmpty(mLeftBtnTxt))
            mNegativeBtn.setText(mLeftBtnTxt);
        if (!TextUtils.isEmpty(mRightBtnTxt))
            mPositiveBtn.setText(mRightBtnTxt);
        if (!TextUtils.isEmpty(mTitleTxt))
            mTitleTv.setText(mTitleTxt);
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Reports the checkbox state at the moment of the tap, then dismisses even when no
                // callback is set.
                if (mCallback != null)
                    mCallback.deleteListener(mCheckbox.isChecked());
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download_delete;
    }
}
