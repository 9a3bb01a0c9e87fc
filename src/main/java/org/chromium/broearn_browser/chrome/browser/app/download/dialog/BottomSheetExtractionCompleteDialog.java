/*
 * Shows a finished extraction as a bottom sheet, displaying an address with a copy icon and a
 * confirm button. Confirm sends the text currently shown in the address view to checkListener and
 * then dismisses. The copy icon puts the same text on the clipboard and shows a confirmation
 * toast. Only the right button label from the base class is applied.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

//提取完成 弹框

public class BottomSheetExtractionCompleteDialog extends BottomSheetDownLoadBaseDialog {


    private AppCompatTextView mAddressTv;
    private AppCompatImageView mCopyIv;
    private AppCompatButton mPositiveBtn;


    public BottomSheetExtractionCompleteDialog() {
    }

    public static BottomSheetDownLoadBaseDialog newInstance() {
        return new BottomSheetExtractionCompleteDialog();
    }

    @Override
    public void initView(View view) {
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mAddressTv = view.findViewById(R.id.download_addr_tv);
        mCopyIv = view.findViewById(R.id.extraction_copy_iv);
        // Only the right label is used, so a title or left label set on the base has no effect on
        // this sheet.
        if (!TextUtils.isEmpty(mRightBtnTxt)) {
            mPositiveBtn.setText(mRightBtnTxt);
        }
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                if (mCallback != null) {
                    // The address is read from the view at click time, so the callback gets
                    // whatever text it shows then.
                    mCallback.checkListener(mAddressTv.getText().toString());
                }
                dismiss();
            }
        });

        mCopyIv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // Copying leaves the sheet open; only confirm dismisses it.
                copy(mAddressTv.getText().toString());
            }
        });

    }


    private void copy(String content) {
        ClipboardManager mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The same string serves as both the clip label and its plain-text content.
        ClipData mClipData = ClipData.newPlainText(content, content);
        // Replaces whatever primary clip the clipboard held before.
        mClipboard.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_extraction_complete;
    }
}
