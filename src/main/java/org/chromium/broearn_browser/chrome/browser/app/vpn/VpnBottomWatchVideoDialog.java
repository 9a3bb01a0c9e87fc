/*
 * Shows a bottom sheet that offers to watch a video and displays the number passed to newInstance.
 * Callers create it with newInstance(time), can chain addOnClickListener, and then show it. Only
 * the watch-video button reaches that listener. The watch-later button and the close icon only
 * dismiss the sheet, and onStart stops the sheet from being swiped away.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class VpnBottomWatchVideoDialog extends BottomSheetDialogFragment {

    /**
     * Public, as fragment recreation requires it; make instances through newInstance(), which keeps
     * the time in the arguments bundle and lets it survive fragment recreation.
     */
    public VpnBottomWatchVideoDialog() {
    }

    /**
     * Stores time under the "time" key, which onViewCreated reads back; for example,
     * newInstance(30) makes the text view show "30".
     */
    public static VpnBottomWatchVideoDialog newInstance(int time) {
        VpnBottomWatchVideoDialog dialog = new VpnBottomWatchVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Kept only in this field, not in the arguments bundle; when it is null, watch-video simply
     * dismisses.
     */
    private DialogInterface.OnClickListener mCallback;

    /**
     * Returns this, so it can be chained directly after newInstance.
     */
    public VpnBottomWatchVideoDialog addOnClickListener(DialogInterface.OnClickListener callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_watch_video, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_watch_later).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where plain dismiss would throw.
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
                if (mCallback != null) {
                    // -1 is the value of DialogInterface.BUTTON_POSITIVE; the callback runs before
                    // the dismiss, so it receives the dialog that is still showing.
                    mCallback.onClick(getDialog(), -1);
                }
                dismissAllowingStateLoss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_video_time)).setText(String.valueOf(getArguments().getInt("time", 0)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and there is then no
        // sheet to configure.
        if (getDialog() != null) {
            // Setting hideable to false stops the user from dragging the sheet's container down
            // into the hidden state.
            BottomSheetBehavior.from(getDialog().findViewById(io.adx3.library.R.id.design_bottom_sheet)).setHideable(false);
        }
    }

    @Override
    public int getTheme() {
        // Supplies the style that the fragment applies to the dialog it creates.
        return R.style.ActionSheetDialogStyleNormal;
    }
}
