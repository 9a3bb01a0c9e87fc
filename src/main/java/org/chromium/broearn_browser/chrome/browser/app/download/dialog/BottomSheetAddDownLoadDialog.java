/*
 * Asks the user for a download address in a plain DialogFragment rather than the bottom-sheet base
 * class. onCreateDialog inflates the layout into a cancelable AlertDialog with a transparent
 * window background and wires the views through initView. onStart then pins the window to the
 * bottom edge at full width. A text watcher keeps the confirm button and a paste/clear text action
 * in step with the input. Confirming hands the raw input to the callback and then dismisses.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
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

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetAddDownLoadDialog extends DialogFragment {

    /**
     * Receiver for the entered text, set through setDownLoadListener; when it is null, confirming
     * only dismisses the dialog.
     */
    protected DownLoadCallback mCallback;
    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;
    private AppCompatTextView mTitleTv;
    private AppCompatEditText mInputEt;
    private AppCompatTextView mEditOptTv;

    public BottomSheetAddDownLoadDialog() {
    }

    /**
     * Creates the dialog. The public empty constructor lets the framework recreate it. Chain
     * setDownLoadListener before showing it.
     */
    public static BottomSheetAddDownLoadDialog newInstance() {
        return new BottomSheetAddDownLoadDialog();
    }

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public BottomSheetAddDownLoadDialog setDownLoadListener(DownLoadCallback callback) {
        this.mCallback = callback;
        return this;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog already exists here because onCreateDialog built it, and these attributes are
        // applied after super.onStart so they act on the shown window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root and no attach, because setView below places it inside the
        // AlertDialog's own content.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_download_add, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are bound before the dialog is returned, so every listener is in place before it
        // is shown.
        initView(view);
        return dialog;
    }


    void initView(View view) {
        mTitleTv = view.findViewById(R.id.tv_download_title);
        mEditOptTv = view.findViewById(R.id.download_add_tv);
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        mInputEt = view.findViewById(R.id.download_input_et);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, while the paste/clear action trims. For
                // example, an input of " " enables confirm and shows the delete label, yet tapping
                // that label then takes the paste branch.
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


        mEditOptTv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // An empty (trimmed) field pastes the first clipboard item. Otherwise the field is
                // cleared, and the watcher then disables confirm and restores the paste label.
                if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                    ClipboardManager mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = null;
                    // A null clip, an empty clip or an item without text throws here. The catch
                    // only logs it, so the field keeps its current text.
                    try {
                        mClipData = mClipboard.getPrimaryClip();
                        ClipData.Item item = mClipData.getItemAt(0);
                        // Setting the text fires afterTextChanged, which enables confirm and
                        // switches the label to delete.
                        mInputEt.setText(item.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mInputEt.setText("");
                }
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                if (mCallback != null) {
                    // The text is passed untrimmed, exactly as the field holds it.
                    mCallback.downLoadListener(mInputEt.getText().toString());
                }
                dismiss();
            }
        });
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                dismiss();
            }
        });
        // Sets the empty-input state up front, because the watcher runs only on later changes and
        // not for the initial empty field.
        mPositiveBtn.setEnabled(false);
        mPositiveBtn.setAlpha(0.3f);


    }

}
