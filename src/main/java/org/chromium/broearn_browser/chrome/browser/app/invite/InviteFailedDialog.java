/*
 * Shows the invite-open failure dialog with two buttons. One button only closes the dialog; the
 * other first hands control to the DialogCallback given through setCallback and then closes it.
 * The layout is inflated in onCreateView and its buttons are wired in onViewCreated, while show
 * applies the shared invite dialog style before the dialog is built.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class InviteFailedDialog extends DialogFragment {

    /**
     * Returns this so creation can be chained as newInstance().setCallback(cb). The callback lives
     * only in this field and not in the arguments bundle, so a fragment the system recreates has
     * no callback.
     */
    public InviteFailedDialog setCallback(DialogCallback mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    private DialogCallback mCallback;

    public static InviteFailedDialog newInstance() {
        InviteFailedDialog dialog = new InviteFailedDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.dialog_invite_open_failed, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_try).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_reopen).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // A null callback is allowed, and the button then only closes the dialog.
                if (mCallback != null) {
                    mCallback.positiveClickListener("");
                }
                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // setStyle has to run before super.show, because DialogFragment reads the style when it
        // creates the dialog during the show transaction.
        setStyle(STYLE_NORMAL, R.style.Invite_Dialog_Style);
        super.show(manager, tag);
    }
}
