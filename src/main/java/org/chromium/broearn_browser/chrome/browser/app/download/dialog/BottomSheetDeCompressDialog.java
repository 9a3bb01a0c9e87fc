/*
 * Shows a single-button sheet on top of BottomSheetDownLoadBaseDialog using the dialog_de_compress
 * layout. The button takes mRightBtnTxt as its label when that is non-empty. A tap calls the
 * inherited listener with null and then closes the sheet.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetDeCompressDialog extends BottomSheetDownLoadBaseDialog {
    private AppCompatButton mPositiveBtn;

    /**
     * Create instances with newInstance; the framework also needs this public constructor to recreate the sheet.
     */
    public BottomSheetDeCompressDialog() {

    }

    /**
     * Returns the base type, so callers set its options through BottomSheetDownLoadBaseDialog's
     * members.
     */
    public static BottomSheetDownLoadBaseDialog newInstance() {
        return new BottomSheetDeCompressDialog();
    }

    @Override
    public void initView(View view) {
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        if (!TextUtils.isEmpty(mRightBtnTxt)) mPositiveBtn.setText(mRightBtnTxt);
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // No data goes with the confirmation, so the listener receives null and must
                // accept it.
                if (mCallback != null) mCallback.downLoadListener(null);
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_de_compress;
    }
}
