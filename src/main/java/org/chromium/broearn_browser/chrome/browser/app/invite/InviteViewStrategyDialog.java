/*
 * Shows the view-strategy dialog by inflating its layout with the shared invite style. No buttons
 * are wired here, so the dialog closes only by being cancelled, for example with the back key.
 * setCallBack stores a DialogCallback and returns this for chaining.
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

public class InviteViewStrategyDialog extends DialogFragment {

    public InviteViewStrategyDialog setCallBack(DialogCallback mCallBack) {
        this.mCallback = mCallBack;
        return this;
    }

    private DialogCallback mCallback;

    public static InviteViewStrategyDialog newInstance() {
        InviteViewStrategyDialog dialog = new InviteViewStrategyDialog();

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.dialog_view_strategy, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // setStyle must run before super.show, because the style is read when the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.Invite_Dialog_Style);
        super.show(manager, tag);
    }
}
