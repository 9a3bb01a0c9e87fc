/*
 * Shows a dialog saying a subscription attempt failed, with a time value passed in and a button to
 * watch a video. The watch button calls the caller's listener with BUTTON_POSITIVE and then
 * dismisses. Close and watch later only dismiss.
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

public class VpnSubscribeFailedDialog extends DialogFragment {

    /**
     * Held only as a field and not in the arguments, so a dialog rebuilt by the framework has it
     * null, and each use checks for that.
     */
    private DialogInterface.OnClickListener mCallback; //回调接口

    public VpnSubscribeFailedDialog setCallback(DialogInterface.OnClickListener callback){
        this.mCallback = callback;
        return this;
    }

    /**
     * The time goes into the arguments Bundle so it survives fragment recreation. onViewCreated
     * reads it back under the same "time" key and falls back to 0.
     */
    public static VpnSubscribeFailedDialog newInstance(int time) {
        VpnSubscribeFailedDialog fragment = new VpnSubscribeFailedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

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
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where dismiss would throw.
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
                // The listener runs before the dismissal, so getDialog() still returns the live
                // dialog.
                if (mCallback != null) {
                    mCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
        ((TextView)view.findViewById(R.id.tv_video_time)).setText(String.valueOf(getArguments().getInt("time", 0)));
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
