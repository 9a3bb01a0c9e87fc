/*
 * Shows a subscription success dialog whose single button calls the caller's listener with
 * BUTTON_POSITIVE and then dismisses.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class VpnSubscribeSuccessDialog extends DialogFragment {

    private DialogInterface.OnClickListener mCallback; //回调接口

    /**
     * Returns this so it can be chained after newInstance. The listener is not kept in the
     * arguments, so a recreated dialog runs without it.
     */
    public VpnSubscribeSuccessDialog setCallback(DialogInterface.OnClickListener callback){
        this.mCallback = callback;
        return this;
    }

    /**
     * Unlike the other VPN dialogs, no arguments Bundle is set here, and onViewCreated reads none.
     */
    public static VpnSubscribeSuccessDialog newInstance() {
        return new VpnSubscribeSuccessDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_subscribe_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_dialog_subscribe_success).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The null check covers a dialog shown without setCallback or one rebuilt by the
                // framework.
                if(mCallback != null) {
                    mCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
