/*
 * Delete confirmation sheet. initView binds the views and applies any non-empty title and button
 * labels from the base class. Confirm reports the checkbox state to deleteListener and then
 * dismisses, while cancel only dismisses without notifying the callback.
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

    private AppCompatTextView mTitleTv;
    private AppCompatTextView mWarningTv;

    private CheckBox mCheckbox;

    public BottomSheetDownLoadDeleteDialog() {
    }

    /**
     * Returns the base type so callers can chain the base setters directly.
     */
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
        // Each label and the title are applied only when non-empty; otherwise the layout text
        // stays.
        if (!TextUtils.isEmpty(mLeftBtnTxt)) {
            mNegativeBtn.setText(mLeftBtnTxt);
        }
        if (!TextUtils.isEmpty(mRightBtnTxt)) {
            mPositiveBtn.setText(mRightBtnTxt);
        }
        if (!TextUtils.isEmpty(mTitleTxt)) {
            mTitleTv.setText(mTitleTxt);
        }
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                if (mCallback != null) {
                    // The checkbox is read at click time, so the value passed is whatever the user
                    // left it at.
                    mCallback.deleteListener(mCheckbox.isChecked());
                }
                dismiss();
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base onCreateView; initView expects it to contain every id looked
        // up above.
        return R.layout.dialog_download_delete;
    }
}
