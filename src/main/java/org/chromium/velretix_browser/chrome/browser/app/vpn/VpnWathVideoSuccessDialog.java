/*
 * Shows a video-watch dialog that displays a bundled integer "time" and has three exits. The close
 * icon only dismisses it, the "watch later" text calls a second listener, and the watch-video
 * button calls the main listener; each callback receives BUTTON_POSITIVE before the dialog is
 * dismissed. However it closes, onDismiss calls updateUserInfo(null, true) on VelretixVpnManager
 * before the fragment's own dismiss handling runs. Callers build it with newInstance and supply
 * both listeners in one setCallback call.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

/**
 * 引导看视频 dialog
 */
public class VpnWathVideoSuccessDialog extends DialogFragment {

    private DialogInterface.OnClickListener mCallback;
    /**
     * Listener for the "watch later" text; when it is null, that text acts as a plain close.
     */
    private DialogInterface.OnClickListener mWtachLaterCallback;

    /**
     * Replaces both listeners at once, so passing null for either one clears it.
     */
    public VpnWathVideoSuccessDialog setCallback(DialogInterface.OnClickListener callback,
                                                 DialogInterface.OnClickListener wathLaterCallback) {
        this.mCallback = callback;
        this.mWtachLaterCallback = wathLaterCallback;
        return this;
    }

    public static VpnWathVideoSuccessDialog newInstance(int time) {
        VpnWathVideoSuccessDialog dialog = new VpnWathVideoSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_watch_video_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close_subscribe_fail).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_watch_later).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Both listeners get BUTTON_POSITIVE, so a caller tells the two actions apart only
                // by which listener it registered.
                if (null != mWtachLaterCallback) {
                    mWtachLaterCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }

                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_watch_video).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (null != mCallback) {
                    mCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
        TextView tvVideoTime = view.findViewById(R.id.tv_video_time);
        // For example, newInstance(15) displays "15"; without the key the text reads "0".
        tvVideoTime.setText(String.valueOf(getArguments().getInt("time", 0)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The close icon, both buttons and a back press all end here, so the user-info update runs
        // after every dismissal, ahead of the superclass handling.
        VelretixVpnManager.get().updateUserInfo(null, true);
        super.onDismiss(dialog);
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
