/*
 * Bottom-sheet confirmation for deleting a number of entries: the warning text picks a singular or
 * plural string from the count, close and cancel only dismiss, and confirm reports
 * deleteListener(true) to mCallback, when one is set, before dismissing.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadBaseDialog;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetDeleteDialog extends BottomSheetDownLoadBaseDialog {
    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;

    public static BottomSheetDeleteDialog newInstance() {
        return new BottomSheetDeleteDialog();
    }

    private AppCompatTextView mWarningTv;
    private View close;
    private int count;

    public BottomSheetDeleteDialog() {
    }

    /**
     * Returns this for chaining after newInstance; it must be called before initView runs, because
     * the count is only read there to build the text.
     */
    public BottomSheetDeleteDialog setDeleteCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public void initView(View view) {
        close = view.findViewById(R.id.close);
        mWarningTv = view.findViewById(R.id.tv_warning);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        // Only a count of exactly 1 uses the singular string; 0, 2 or more use the plural one, and
        // count stays 0 when setDeleteCount was never called.
        if (count != 1) {
            mWarningTv.setText(getString(R.string.velretix_histroy_delete_tips, "" + count));
        } else {
            mWarningTv.setText(getString(R.string.velretix_histroy_delete_tip, "" + count));
        }
        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mCallback != null) {
                    mCallback.deleteListener(true);
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_history_delete;
    }
}
