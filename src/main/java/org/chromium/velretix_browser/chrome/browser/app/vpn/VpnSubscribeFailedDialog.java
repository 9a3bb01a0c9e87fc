/*
 * Shows a prompt offering to watch a video, displaying a bundled integer "time". The close icon
 * and the "watch later" text only dismiss it, while the watch-video button reports BUTTON_POSITIVE
 * to the optional callback and then dismisses. Callers create it with newInstance and attach the
 * callback with the chainable setCallback before showing it.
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
public class VpnSubscribeFailedDialog extends DialogFragment {

    /**
     * Optional listener set through setCallback; when it is null the watch-video button just
     * closes the dialog like the other two controls.
     */
    private DialogInterface.OnClickListener mCallback;

    public VpnSubscribeFailedDialog setCallback(DialogInterface.OnClickListener callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Stores the number under the "time" key. onViewCreated reads that bundle back, so the dialog
     * has to be built here rather than with the bare constructor.
     */
    public static VpnSubscribeFailedDialog newInstance(int time) {
        VpnSubscribeFailedDialog dialog = new VpnSubscribeFailedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_subscribe_fail, container, false);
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
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_watch_video).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The callback runs before dismissal, so the dialog it receives from getDialog()
                // is still the one on screen.
                if (null != mCallback) {
                    mCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
        TextView tvVideoTime = view.findViewById(R.id.tv_video_time);
        // Shows the stored number as plain text; for example newInstance(30) displays "30", and a
        // bundle without the key shows "0".
        tvVideoTime.setText(String.valueOf(getArguments().getInt("time", 0)));
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
