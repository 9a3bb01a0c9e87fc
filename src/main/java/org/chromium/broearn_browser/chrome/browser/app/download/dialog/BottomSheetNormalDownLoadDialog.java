/*
 * Shows a bottom-anchored dialog where the user types or pastes a link to download, or picks one
 * of three other sources: magnet, yt or torrent. onCreateDialog inflates the layout and calls
 * initView, which attaches the click, text and focus listeners before the dialog is shown. onStart
 * then pins the window to the bottom edge at full width. A valid typed link goes to the
 * DownLoadListener set with setDownLoadListener, and the torrent row goes to the
 * OnAddTorrentClickListener. The magnet row opens a second dialog whose callback starts the
 * download itself, and each action sends an analytics key through VelretixReportBuilderManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.app.Dialog;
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;

import java.util.HashMap;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.broearn_browser.chrome.browser.app.download.BDownloadManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.ui.widget.Toast;

public class BottomSheetNormalDownLoadDialog extends DialogFragment {

    /**
     * Label beside the input that switches between paste and delete wording; the text watcher in
     * initView keeps it in step with whether the input is empty.
     */
    private AppCompatTextView mEditOptTv;

    private AppCompatButton mPositiveBtn;
    private AppCompatButton mNegativeBtn;
    private AppCompatEditText mInputEt;
    private View close ;
    private LinearLayout magnet;
    private LinearLayout yt;
    private LinearLayout torrent;

    /**
     * Receives the trimmed link on a valid positive click. It is not kept in any saved state, so
     * after the framework recreates the dialog through the no-argument constructor it is null and
     * the null check skips it.
     */
    protected DownLoadListener mCallback;

    /**
     * Callers create instances through newInstance(), then configure them with the chained setters.
     * The framework also uses this constructor when it recreates the dialog.
     */
    public BottomSheetNormalDownLoadDialog() {
    }

    public static BottomSheetNormalDownLoadDialog newInstance() {
        return new BottomSheetNormalDownLoadDialog();
    }

    /**
     * Returns this so it chains after newInstance, for example
     * newInstance().setDownLoadListener(l).setOnAddTorrentClickListener(t).
     */
    public BottomSheetNormalDownLoadDialog setDownLoadListener(DownLoadListener callBack) {
        this.mCallback = callBack;
        return this;
    }

    /**
     * Runs after onCreateDialog has built the dialog, so getDialog() has a window here; BOTTOM
     * gravity with MATCH_PARENT width makes it sit along the bottom edge like a sheet.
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
     * Inflates with a null parent because AlertDialog supplies its own container through setView;
     * the transparent window background leaves only the inflated layout's own drawing visible.
     * initView runs before the dialog is returned, so every listener is attached before it
     * appears.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView =
                getActivity().getLayoutInflater().inflate(R.layout.dialog_download_add, null, false);

        AlertDialog dialog =
                new AlertDialog.Builder(getActivity()).setCancelable(true).setView(contentView).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(contentView);
        return dialog;
    }

    /**
     * Looks up the views, attaches listeners and sets the starting button state; it also sends the
     * view key, so that key fires each time onCreateDialog builds the dialog, recreation included.
     */
    void initView(View contentView) {
        mEditOptTv = contentView.findViewById(R.id.download_add_tv);
        mPositiveBtn = contentView.findViewById(R.id.download_positive_button);
        mNegativeBtn = contentView.findViewById(R.id.download_negative_button);
        mInputEt = (AppCompatEditText)contentView.findViewById(R.id.download_input_et);
        close = contentView.findViewById(R.id.close) ;
        magnet = contentView.findViewById(R.id.magnet) ;
        yt = contentView.findViewById(R.id.yt) ;
        torrent = contentView.findViewById(R.id.torrent) ;

        mInputEt.setHint(R.string.velretix_file_download_normal_hit);

        // Uses dismissAllowingStateLoss, which does not throw if the activity has already saved
        // its state; the other buttons use plain dismiss.
        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        magnet.setOnClickListener(v -> {
            // The currently shown activity must be an AppCompatActivity, otherwise the cast throws
            // ClassCastException. The magnet dialog is shown on that activity rather than through
            // this fragment, so it stays up after this dialog is dismissed below.
            AppCompatActivity appCompatActivity = (AppCompatActivity)  ActivityPageManager.getInstance().getCurrentShowActivity();
            BottomSheetMagnetDownLoadDialog.newInstance().setDownLoadListener(new DownLoadListener(){
                @Override
                public void downLoadListener(String url) {
                    // The magnet dialog's link goes straight to NewDownloadWithUrl, then a report
                    // map with event, category and the auth wallet address is sent; nothing here
                    // reads this dialog's fields, so it still works after this dialog is gone.
                    super.downLoadListener(url);
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);
                    HashMap<String, Object> map = new VelretixReportDappEntity.Builder()
                            .putInfo("event", "download")
                            .putInfo("category", "magnetic")
                            .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                            .builder();
                    VelretixAnalytics.getInstance().report(map);
                }
            }).show(appCompatActivity.getFragmentManager(), "BottomSheetMagnetDownLoadDialog");
            dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_adddialog_magnet_click");
        });
        yt.setOnClickListener(v -> {
            // Hands the yt choice to BDownloadManager.addDownLoad and closes this dialog; the text
            // in the input is not used.
            BDownloadManager.get().addDownLoad();
            dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_adddialog_youtube_click");

        });
        torrent.setOnClickListener(v -> {
            // Does not dismiss this dialog: the listener receives it and decides when to close it.
            // With no listener set, the tap only sends the analytics key.
            if (onAddTorrentClickListener != null) {
                onAddTorrentClickListener.onAddTorrentClick(this);
            }
            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_adddialog_torrentfile_click");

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
                // Checks the untrimmed text, so whitespace alone enables the button and shows the
                // delete label; the label handler trims, so with an input of two spaces a tap on
                // the label pastes over them rather than clearing. The 0.3 alpha marks the
                // disabled state.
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
        // Reports the normal-input key each time the field gains focus, not just the first time.
        mInputEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_adddialog_normal_click");
            }
        });

        mEditOptTv.setOnClickListener(v -> {
            // Input that is empty after trimming means paste, otherwise clear; setText in either
            // branch fires the text watcher, which then updates the button and label.
            if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                // paste from clipboard
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                try {
                    // getPrimaryClip returns null when the clipboard is empty, and getText returns
                    // null for a non-text item; either case throws here, the catch swallows it,
                    // and the input stays as it was.
                    ClipData.Item clipData = cm.getPrimaryClip().getItemAt(0);
                    mInputEt.setText(clipData.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // clear input
                mInputEt.setText("");
            }

        });


        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

                // Validates the trimmed text with BDownloadManager.isNormalUrl; on failure a toast
                // appears and the dialog stays open so the user can correct the link.
                boolean isUrl = BDownloadManager.get()
                        .isNormalUrl(mInputEt.getText().toString().trim());
                if (!isUrl) {
                    Toast.makeText(getActivity(), R.string.velretix_download_check_url, Toast.LENGTH_SHORT).show();
                } else {

                    if (mCallback != null) {
                        // Passes the trimmed link through the one-argument downLoadListener, then
                        // dismisses.
                        mCallback.downLoadListener(mInputEt.getText().toString().trim());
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


        // setHint does not fire the text watcher, so the empty-input state (disabled, 0.3 alpha)
        // is set here explicitly to match what afterTextChanged sets for empty text.
        mPositiveBtn.setEnabled(false);
        mPositiveBtn.setAlpha(0.3f);
        VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_adddialog_view");

    }

    /**
     * Stays null when setOnAddTorrentClickListener is never called; in that case the torrent row
     * only reports.
     */
    private OnAddTorrentClickListener onAddTorrentClickListener;

    public BottomSheetNormalDownLoadDialog setOnAddTorrentClickListener(
            OnAddTorrentClickListener onAddTorrentClickListener) {
        this.onAddTorrentClickListener = onAddTorrentClickListener;
        return this;
    }

    /**
     * Receives the dialog itself so the receiver can dismiss it when it chooses.
     */
    public interface OnAddTorrentClickListener {
        void onAddTorrentClick(DialogFragment dialog);
    }

}
