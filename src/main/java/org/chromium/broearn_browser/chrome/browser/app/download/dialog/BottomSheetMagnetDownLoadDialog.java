/*
 * Shows a dialog pinned to the bottom of the screen for entering a magnet link, checks it with
 * BDownloadManager and passes the trimmed link to DownLoadListener. onCreateDialog inflates the
 * content, wraps it in a cancelable AlertDialog and wires the views through initView before
 * returning it; onStart then sets the window's gravity and width once the window exists. A text
 * watcher keeps the confirm button's enabled state and the paste/delete label in step with the
 * field, and that label also works as a button that pastes from the clipboard or clears the field.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.download.BDownloadManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.ui.widget.Toast;

public class BottomSheetMagnetDownLoadDialog extends DialogFragment {
    private AppCompatEditText mInputEt;
    private AppCompatButton mPositiveBtn;
    private AppCompatButton mNegativeBtn;
    /**
     * Receiver of the checked link; it is set through the chainable setDownLoadListener and may
     * stay null, in which case confirming only dismisses.
     */
    protected DownLoadListener mCallback;
    private View close;
    private AppCompatTextView mEditOptTv;

    public BottomSheetMagnetDownLoadDialog() {
    }

    public static BottomSheetMagnetDownLoadDialog newInstance() {
        return new BottomSheetMagnetDownLoadDialog();
    }

    public BottomSheetMagnetDownLoadDialog setDownLoadListener(DownLoadListener callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attributes are changed in place and written back so the dialog spans the full width
        // at the bottom edge instead of sitting in the default centered position.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_download_add_magnent, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setView(contentView).create();
        dialog.setCanceledOnTouchOutside(true);
        // A transparent background means only the inflated layout is drawn, without the default
        // dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(contentView);
        return dialog;
    }

    void initView(View view) {
        mEditOptTv = view.findViewById(R.id.download_add_tv);
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        mInputEt = view.findViewById(R.id.download_input_et);
        close = view.findViewById(R.id.close);
        mInputEt.setHint(R.string.velretix_file_download_normal_hit);
        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so spaces alone count as input: they enable
                // confirm and show the delete label, while the label's click handler trims the
                // same text and treats it as empty, so a tap pastes.
                if (TextUtils.isEmpty(s.toString())) {
                    mPositiveBtn.setEnabled(false);
                    mEditOptTv.setText(getActivity().getString(R.string.download_paste));
                    mPositiveBtn.setAlpha(0.3f);
                } else {
                    mPositiveBtn.setEnabled(true);
                    mEditOptTv.setText(getActivity().getString(R.string.velretix_bottom_dialog_delete));
                    mPositiveBtn.setAlpha(1f);
                }
            }
        });

        mEditOptTv.setOnClickListener(v -> {
            // An empty field means the label reads paste. getPrimaryClip can return null, the clip
            // can have no items, and getText can be null for a non-text clip; any resulting
            // exception is caught and printed, and the field is left unchanged.
            if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                try {
                    ClipData clip = clipboard.getPrimaryClip();
                    ClipData.Item item = clip.getItemAt(0);
                    String paste = item.getText().toString();
                    mInputEt.setText(paste);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mInputEt.setText("");
            }
        });

        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Invalid input shows a toast and returns before dismiss, so the dialog stays open
                // for the user to correct the link.
                if (!BDownloadManager.get().isMagnetUrl(mInputEt.getText().toString().trim())) {
                    Toast.makeText(getActivity(), R.string.velretix_download_check_url, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mCallback != null)
                    mCallback.downLoadListener(mInputEt.getText().toString().trim());
                dismiss();
            }
        });
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        // Starts disabled and dimmed to 0.3 alpha because the field starts empty and the watcher
        // only runs on later changes.
        mPositiveBtn.setEnabled(false);

        mPositiveBtn.setAlpha(0.3f);
    }
}
