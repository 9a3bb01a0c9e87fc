/*
 * Shown when an extraction finishes: it offers a button that acts on the address shown in the
 * layout, and an icon that copies that address to the clipboard. initView may replace the button
 * text; a confirm tap then sends the address text to the callback's checkListener and closes the
 * sheet, while a copy tap leaves it open.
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

public class BottomSheetExtractionCompleteDialog extends BottomSheetDownLoadBaseDialog {
    private AppCompatButton mPositiveBtn;
    private AppCompatTextView mAddressTv;
    private AppCompatImageView mCopyIv;

    private BottomSheetExtractionCompleteDialog() {
    }

    public static BottomSheetDownLoadBaseDialog newInstance() {
        return new BottomSheetExtractionCompleteDialog();
    }

    @Override
    public void initView(View view) {
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mAddressTv = view.findViewById(R.id.download_addr_tv);
        mCopyIv = view.findViewById(R.id.extraction_copy_iv);

        // Only the right button text is used, because this sheet wires a single button.
        if (!TextUtils.isEmpty(mRightBtnTxt))
            mPositiveBtn.setText(mRightBtnTxt);

        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mCallback != null)
                    mCallback.checkListener(mAddressTv.getText().toString());
                dismiss();
            }
        });
        mCopyIv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Reads the view's text at tap time, so it copies whatever the address view shows
                // at that moment.
                copy(mAddressTv.getText().toString());
            }
        });

    }

    private void copy(String address) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The address also serves as the clip label, with a plain text MIME type, and a short
        // toast confirms the copy.
        clipboardManager.setPrimaryClip(new ClipData(address, new String[]{"text/plain"}, new ClipData.Item(address)));
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_extraction_complete;
    }
}
