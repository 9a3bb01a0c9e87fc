/*
 * Shows a bottom-anchored dialog for entering a download link under two tabs, normal and yt, built
 * on the platform android.app DialogFragment and AlertDialog. onCreateDialog inflates the layout
 * and calls initView, which wires the tabs, the paste/clear label and the buttons, then starts on
 * the yt tab. onStart pins the window to the bottom edge at full width. The selected tab is kept
 * in currentType and passed, with the trimmed link, to the two-argument downLoadListener of the
 * listener set through setDownLoadListener. Link validation is the same on both tabs.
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

import org.chromium.broearn_browser.chrome.browser.app.download.BDownloadManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.ui.widget.Toast;

public class BottomSheetYTDownLoadDialog extends DialogFragment {

    private AppCompatTextView mTitleTv;

    private AppCompatTextView mEditOptTv;

    private AppCompatButton mPositiveBtn;
    private AppCompatButton mNegativeBtn;
    private AppCompatEditText mInputEt;
    private View close ;
    private View normal;
    private View youtube;

    /**
     * Receives the link and tab type on a valid positive click; it is not saved, so after
     * framework recreation it is null and the call is skipped.
     */
    protected DownLoadListener mCallback;

    public BottomSheetYTDownLoadDialog() {
    }

    public static BottomSheetYTDownLoadDialog newInstance() {
        return new BottomSheetYTDownLoadDialog();

    }

    /**
     * Returns this so it chains after newInstance.
     */
    public BottomSheetYTDownLoadDialog setDownLoadListener(DownLoadListener callBack) {
        this.mCallback = callBack;
        return this;
    }

    /**
     * Applied once the dialog exists, so its window can be placed along the bottom edge at full
     * width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Uses android.app.AlertDialog to match the platform DialogFragment base; the transparent
     * background leaves the inflated layout's own drawing visible, and initView wires the
     * listeners before the dialog is returned.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView =
                getActivity().getLayoutInflater().inflate(R.layout.dialog_download_add_yt, null, false);

        android.app.AlertDialog dialog =
                new AlertDialog.Builder(getActivity()).setCancelable(true).setView(contentView).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(contentView);
        return dialog;
    }


    /**
     * Values passed as currentType to downLoadListener(String, int).
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_YOUTUBE = 1;

    /**
     * Overwritten with TYPE_YOUTUBE in initView.
     */
    private int currentType = 0; //default normal

    /**
     * Finds the views, attaches listeners, selects the yt tab and sets the starting button state.
     */
    void initView(View contentView) {
        mTitleTv = contentView.findViewById(R.id.tv_download_title);
        mEditOptTv = contentView.findViewById(R.id.download_add_tv);
        mPositiveBtn = contentView.findViewById(R.id.download_positive_button);
        mNegativeBtn = contentView.findViewById(R.id.download_negative_button);
        mInputEt = (AppCompatEditText)contentView.findViewById(R.id.download_input_et);
        close = contentView.findViewById(R.id.close) ;
        normal = contentView.findViewById(com.facebook.R.id.normal) ;
        youtube = contentView.findViewById(R.id.youtube) ;


        mInputEt.setHint(R.string.velretix_file_download_normal_hit);
        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Switching tabs changes only currentType, the highlight and the hint; the typed text and
        // button state stay, so a link typed on one tab is submitted under the other if the user
        // switches first.
        normal.setOnClickListener(v -> {
            currentType = TYPE_NORMAL;
            normal.setBackgroundResource(R.drawable.velretix_download_pop_select_bg);
            youtube.setBackground(null);
            mInputEt.setHint(R.string.velretix_file_download_normal_hit);
        });
        // Only this tab sends a tab-click report; the normal tab sends none.
        youtube.setOnClickListener(v -> {
            currentType = TYPE_YOUTUBE;
            normal.setBackground(null);
            youtube.setBackgroundResource(R.drawable.velretix_download_pop_select_bg);
            mInputEt.setHint(R.string.velretix_file_download_yt_hit);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_downloaddialog_youtubetab_click");
        });
        // Starts on the YouTube tab, replacing the normal hint set above.
        currentType = TYPE_YOUTUBE;
        normal.setBackground(null);
        youtube.setBackgroundResource(R.drawable.velretix_download_pop_select_bg);
        mInputEt.setHint(R.string.velretix_file_download_yt_hit);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is checked untrimmed, so whitespace alone enables the button, while
                // the label handler below still treats that input as empty and pastes.
                if (TextUtils.isEmpty(s.toString())) {
                    mPositiveBtn.setEnabled(false);
                    mEditOptTv.setText(getActivity().getString(R.string.download_paste));
                    mPositiveBtn.setAlpha(0.3f);
                } else {
                    mPositiveBtn.setEnabled(true);
                    mEditOptTv.setText(getActivity().getString(R.string.velretix_bottom_dialog_delete));
                    mPositiveBtn.setAlpha(1.0f);
                }
            }
        });

        mEditOptTv.setOnClickListener(v -> {
            // setText in either branch fires the text watcher, which refreshes the button and
            // label.
            if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                // paste from clipboard
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                try {
                    // A null primary clip or a non-text item makes this throw; the catch leaves
                    // the input unchanged.
                    ClipData.Item clipData = cm.getPrimaryClip().getItemAt(0);
                    mInputEt.setText(clipData.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // clear input
                mInputEt.setText("");
            }
            // Runs after either branch, so on the yt tab the paste key is reported for clears and
            // failed pastes as well as successful pastes.
            if (currentType == TYPE_YOUTUBE) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("downloaddialog_youtubepaste_click");
            }
        });


        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

                // The same isNormalUrl check applies on both tabs; an invalid link shows a toast
                // and keeps the dialog open.
                boolean isUrl = BDownloadManager.get()
                        .isNormalUrl(mInputEt.getText().toString().trim());
                if (!isUrl) {
                    Toast.makeText(getActivity(), R.string.velretix_download_check_url, Toast.LENGTH_SHORT).show();
                } else {

                    if (mCallback != null) {
                        // Calls the two-argument overload, so a listener must override that one;
                        // this dialog never calls the one-argument downLoadListener.
                        mCallback.downLoadListener(mInputEt.getText().toString().trim(), currentType);
                    }
                    dismiss();
                }

            }
        });
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });


        // setHint does not fire the text watcher, so the empty-input state is set explicitly;
        // unlike the normal dialog, no view key is reported here.
        mPositiveBtn.setEnabled(false);
        mPositiveBtn.setAlpha(0.3f);

    }

}
