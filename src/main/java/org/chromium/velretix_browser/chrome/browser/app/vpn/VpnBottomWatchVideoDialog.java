/*
 * Shows a bottom sheet offering to watch a video, with a time value from the arguments shown in
 * it. Only the watch button calls the listener set through addOnClickListener; the watch-later and
 * close controls just dismiss. The sheet is made non-hideable once it starts, so the buttons are
 * its way out.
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

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class VpnBottomWatchVideoDialog extends BottomSheetDialogFragment {
    /**
     * Called only by the watch-video button; when null, that button just dismisses.
     */
    private DialogInterface.OnClickListener mCallback;

    public VpnBottomWatchVideoDialog() {

    }

    /**
     * The time is shown as a plain integer in tv_video_time; a missing key shows 0.
     */
    public static VpnBottomWatchVideoDialog newInstance(int time) {
        VpnBottomWatchVideoDialog dialog = new VpnBottomWatchVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    public VpnBottomWatchVideoDialog addOnClickListener(DialogInterface.OnClickListener l) {
        mCallback = l;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_watch_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Watch-later and the close icon behave the same and skip the listener;
        // dismissAllowingStateLoss lets the tap close the sheet even after the host's state has
        // been saved.
        view.findViewById(R.id.btn_watch_later).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.iv_vpn_dialog_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.btn_watch_video).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // -1 is DialogInterface.BUTTON_POSITIVE; the listener runs before the sheet
                // closes.
                if (mCallback != null) {
                    mCallback.onClick(getDialog(), -1);
                }
                dismissAllowingStateLoss();
            }
        });

        ((TextView) view.findViewById(R.id.tv_video_time)).setText(String.valueOf(getArguments().getInt("time",0)));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // design_bottom_sheet is the Material container that holds the inflated view; making
            // it non-hideable stops a downward swipe from hiding the sheet. It is done in onStart
            // because the dialog and its container exist by then.
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
            behavior.setHideable(false);
        }
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
