/*
 * Builds a cancelable dialog that shows an invite code both as text and as a QR image with a logo.
 * newInstance stores the code in the arguments bundle. onCreateDialog inflates the layout into an
 * AlertDialog and then calls initView, which reads the code back and fills both views.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;

public class InviteQRCodeDialog extends DialogFragment {

    private AppCompatImageView mQrCodeIv;
    private AppCompatTextView mCodesTv;

    /**
     * The code travels in the arguments under the key "code", so it survives fragment recreation,
     * and initView reads it back with the same key.
     */
    public static InviteQRCodeDialog newInstance(String code) {
        InviteQRCodeDialog dialog = new InviteQRCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_invite_qrcode, null, false);
        // setCancelable together with setCanceledOnTouchOutside lets both the back key and a tap
        // outside the dialog dismiss it.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(true);

        // A transparent window background hides the AlertDialog's default frame, so only the
        // inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The views are filled here and not in onViewCreated. onCreateView is not overridden, so
        // the fragment has no view of its own and onViewCreated is not called.
        initView(view);

        return dialog;
    }

    private void initView(@Nullable View view) {
        String code = getArguments().getString("code");
        mQrCodeIv = (AppCompatImageView) view.findViewById(R.id.iv_qrcode);
        mCodesTv = (AppCompatTextView) view.findViewById(R.id.tv_invite_code);

        mCodesTv.setText(code);

        // The logo is decoded again on every dialog creation and handed, together with the invite
        // URL, to QrCodeUtil.createQRCodeWithLogo.
        Bitmap logo = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_qrlogo);
        // The code is appended with no separator. For example, code "ABC" encodes
        // VELRETIX_INVITE_URL followed directly by "ABC".
        Bitmap qrcode = QrCodeUtil.createQRCodeWithLogo(VelretixConstants.VELRETIX_INVITE_URL + code, logo);
        mQrCodeIv.setImageBitmap(qrcode);
    }
}
