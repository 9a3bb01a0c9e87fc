/*
 * Shows a dialog after a video has been watched, with a time value passed in and buttons to watch
 * a video or watch later. Each of those buttons calls its own listener, both with BUTTON_POSITIVE,
 * so callers tell them apart by the listener and not by the which argument. The close icon only
 * dismisses. Every way of closing ends in onDismiss, which asks VelretixVpnManager to refresh user
 * info.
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

public class VpnWathVideoSuccessDialog extends DialogFragment {

    private DialogInterface.OnClickListener mCallback; //回调接口

    private DialogInterface.OnClickListener mWtachLaterCallback;

    /**
     * Both listeners are set together, and passing null for either makes that button only dismiss.
     */
    public VpnWathVideoSuccessDialog setCallback(DialogInterface.OnClickListener callback, DialogInterface.OnClickListener watchLaterCallback){
        this.mCallback = callback;
        this.mWtachLaterCallback = watchLaterCallback;
        return this;
    }

    /**
     * The time is kept in the arguments Bundle under "time" and shown in tv_video_time, with 0
     * when it is absent.
     */
    public static VpnWathVideoSuccessDialog newInstance(int time) {
        VpnWathVideoSuccessDialog videoSuccessDialog = new VpnWathVideoSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        videoSuccessDialog.setArguments(bundle);
        return videoSuccessDialog;
    }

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
                if(mWtachLaterCallback != null) {
                    mWtachLaterCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_watch_video).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if(mCallback != null) {
                    mCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
        ((TextView)view.findViewById(R.id.tv_video_time)).setText(String.valueOf(getArguments().getInt("time", 0)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on each dismissal, whether from a button, the close icon or the system, so user
        // info is refreshed however the dialog ends. No listener is passed, so nothing here waits
        // for the result.
        VelretixVpnManager.get().updateUserInfo(null, true);
        super.onDismiss(dialog);
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
