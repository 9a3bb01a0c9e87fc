/*
 * Shows a subscription-success dialog with a single button. Tapping it reports BUTTON_POSITIVE to
 * the callback set through the chainable setCallback, if one is set, and then dismisses the
 * dialog. Unlike the failure dialog it carries no arguments, so newInstance only constructs it.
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

/**
 * 订阅成功 dialog
 */
public class VpnSubscribeSuccessDialog extends DialogFragment {

    /**
     * Optional; with no callback the button simply closes the dialog.
     */
    private DialogInterface.OnClickListener mCallback;

    public VpnSubscribeSuccessDialog setCallback(DialogInterface.OnClickListener callback) {
        this.mCallback = callback;
        return this;
    }

    public static VpnSubscribeSuccessDialog newInstance() {
        VpnSubscribeSuccessDialog dialog = new VpnSubscribeSuccessDialog();
        return dialog;
    }

    @Nullable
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
                // Invoked before dismissAllowingStateLoss, so the listener gets the dialog while
                // it is still attached.
                if (null != mCallback) {
                    mCallback.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Same style resource as the other two dialogs in this package, so all three open with one
     * theme.
     */
    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
