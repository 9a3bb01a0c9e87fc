/*
 * Shows a wallet address and a password field in an AlertDialog, and hands the typed or scanned
 * password to a DialogCallback. The caller builds it with newInstance, chains setCallback and then
 * shows it. onCreateDialog inflates the layout and calls initView, which wires the copy, text
 * watcher, open and scan listeners. A scan is started from the host activity, whose
 * onActivityResult forwards the result here, and the value after "=" is written into the field,
 * where the watcher enables the open button.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.ScanCodeActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

/**
 * Collects a password and passes it trimmed to the callback, then dismisses itself.
 */
public class InviteDialog extends DialogFragment {

    private EditText mInviteEt;
    private AppCompatTextView mAddress;
    private TextView mInviteTipsTv;
    private AppCompatButton mOpenBtn;
    /**
     * Written only by the open click, just before the callback runs; it holds the trimmed field
     * text.
     */
    private String mCode = "";
    /**
     * Stays null until setCallback runs, and the open click checks for null before calling it.
     */
    private DialogCallback mCallbck;
    /**
     * The activity forwards results to this fragment, which keeps only this request code.
     */
    private final int SCAN_REQUEST_CODE = 19;

    /**
     * Address and tip flag live in the arguments Bundle, which survives fragment recreation. The
     * callback does not, so after recreation the open button only dismisses.
     */
    public static InviteDialog newInstance(String address,boolean showTips) {
        InviteDialog dialog = new InviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putBoolean("showTips",showTips);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so the call chains between newInstance and show; it must run before the open
     * button is tapped for the password to reach anyone.
     */
    public InviteDialog setCallback(DialogCallback callback) {
        mCallbck = callback;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_invite_open, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(view)
                .create();
        // Back or an outside touch closes the dialog without calling the callback, so no password
        // is sent.
        alertDialog.setCanceledOnTouchOutside(true);
        // ColorDrawable(0) makes the window background transparent so the layout's own background
        // shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        return alertDialog;
    }

    /**
     * Needs the arguments Bundle from newInstance; a dialog built with the bare constructor has no
     * arguments, and the address lookup below would fail.
     */
    private void initView(View view) {
        Bundle arguments = getArguments();
        mInviteEt = view.findViewById(R.id.et_pwd);
        mAddress = view.findViewById(R.id.tv_dialog_address);
        mAddress.setText(arguments.getString("address"));
        // A Bundle without "showTips" falls back to false, which hides the tip text.
        boolean showTips = arguments.getBoolean("showTips",false);
        mOpenBtn = view.findViewById(R.id.btn_open_now);
        mInviteTipsTv = view.findViewById(R.id.invite_twitter_tv);

        // Disabled until the field has text.
        mOpenBtn.setAlpha(0.3f);
        mOpenBtn.setEnabled(false);

        mAddress.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Copies the displayed address, which came from the "address" argument.
                copy(mAddress.getText().toString());
            }
        });

        if (showTips){
            mInviteTipsTv.setVisibility(View.VISIBLE);
        }else {
            mInviteTipsTv.setVisibility(View.GONE);
        }

        mInviteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text still enables the button; the trim below then yields "".
                if (TextUtils.isEmpty(mInviteEt.getText().toString())) {
                    mOpenBtn.setAlpha(0.3f);
                    mOpenBtn.setEnabled(false);
                } else {
                    mOpenBtn.setAlpha(1f);
                    mOpenBtn.setEnabled(true);
                }
            }
        });
        mOpenBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // For example, "  ab12 " sends "ab12" to the callback.
                mCode = TextUtils.isEmpty(mInviteEt.getText().toString().trim()) ? "" : mInviteEt.getText().toString().trim();
                if (mCallbck != null) {
                    mCallbck.positiveClickListener(mCode);
                }
                // Runs after the callback returns, so the dialog closes even when no callback was
                // set.
                dismiss();
            }
        });

        view.findViewById(R.id.invite_scan_iv).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Started from the activity, so the result arrives via
                // InviteActivity.onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), ScanCodeActivity.class), SCAN_REQUEST_CODE);
            }
        });
    }

    /**
     * Uses the text as both the clip label and its single item, then confirms with a toast through
     * the host activity.
     */
    private void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = new ClipData(content, new String[]{"text/plain"}, new ClipData.Item(content));
        clipboardManager.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("code");
            // Needs exactly one "=": "code=AB12" fills "AB12", while "a=b=c" or a value without
            // "=" leaves the field unchanged.
            String[] array = result.split("=");
            // For example, a scanned value of "pwd=XY9" gives ["pwd","XY9"], and "XY9" goes into
            // the field.
            if (array.length == 2) {
                // Setting the text fires afterTextChanged, which enables the open button for any
                // non-empty value.
                mInviteEt.setText(array[1]);
            }
        }
    }
}
