/*
 * Callers build the dialog with newInstance, then addOnClickListener, which returns the dialog so
 * the calls chain. onCreateView inflates the layout, onViewCreated wires both buttons, and
 * getTheme applies the action-sheet style. The listener is a plain field, not stored in the
 * arguments, so a dialog the system recreates has no listener and Delete then only dismisses.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

/**
 * Bottom sheet asking before a phone number is deleted. Delete runs the stored listener and
 * dismisses; Cancel only dismisses.
 */
public class DeletePhoneDialog extends BottomSheetDialogFragment {
    private View.OnClickListener mDeleteListener;

    /**
     * The empty public constructor lets the fragment framework recreate the dialog.
     */
    public DeletePhoneDialog() {
    }

    public static DeletePhoneDialog newInstance() {
        return new DeletePhoneDialog();
    }

    /**
     * A later call replaces the earlier listener; passing null makes Delete only dismiss.
     */
    public DeletePhoneDialog addOnClickListener(View.OnClickListener listener) {
        mDeleteListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mDeleteListener != null) {
                    // The listener receives the Delete view and runs before dismiss, while the
                    // dialog is still attached.
                    mDeleteListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
