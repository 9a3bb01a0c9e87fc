/*
 * Shows a bottom sheet where the user edits a download's file name, prefilled with the name passed
 * to the constructor, and hands the edited text to an OnDownloadRenameListener. onCreateView
 * inflates the layout, onViewCreated wires the views, and the text watcher keeps the clear button
 * and the length tip in step with the field. Confirming does not close the sheet; the listener
 * gets the dialog back and decides whether to dismiss it or report a problem through showTip.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetDownLoadReameDialog extends BottomSheetDialogFragment {
    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;
    private AppCompatEditText mEditText;
    /**
     * Initial text for the field; only the two-argument constructor sets it, and otherwise it
     * stays null, which leaves the field empty.
     */
    private String name;
    private AppCompatTextView mTipTv;
    private OnDownloadRenameListener listener;
    private View clear;

    public BottomSheetDownLoadReameDialog() {
    }

    public BottomSheetDownLoadReameDialog(String name, OnDownloadRenameListener listener) {
        this.name = name;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_download_rename, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTipTv = view.findViewById(R.id.tv_tip);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mEditText = view.findViewById(R.id.download_input_et);
        clear = view.findViewById(R.id.clear);
        // The watcher is added before the prefill further down, so setting the initial name
        // already runs afterTextChanged and shows the clear button for a non-empty name.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
                // Above 100 characters the tip appears, e.g. a 101-character name shows it and
                // trimming it to 100 hides it again; the confirm button stays enabled either way,
                // so text of any length still reaches onRename.
                if (s.length() > 100) {
                    mTipTv.setVisibility(View.VISIBLE);
                    mTipTv.setText(getString(R.string.velretix_download_popup_rename_empty_tip3));
                } else {
                    mTipTv.setVisibility(View.GONE);
                }
            }
        });
        clear.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Clearing goes through setText, so the watcher runs and hides both the clear
                // button and the tip.
                mEditText.setText("");
            }
        });
        mEditText.setText(name);
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });

        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Without a listener the confirm tap does nothing and the sheet stays open.
                if (listener != null) {
                    listener.onRename(mEditText.getText().toString(), BottomSheetDownLoadReameDialog.this);
                }
            }
        });
    }

    /**
     * Lets the rename listener report a message under the field; a null or empty message is
     * ignored and leaves the current tip as it is. It must be called after onViewCreated, because
     * mTipTv is assigned there.
     */
    public void showTip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mTipTv.setVisibility(View.VISIBLE);
            mTipTv.setText(msg);
        }
    }

    @Override
    public int getTheme() {
        return R.style.TranslucentHalfBottomSheetFragment;
    }

    public interface OnDownloadRenameListener {
        void onRename(String newName, BottomSheetDownLoadReameDialog dialog);
    }
}
