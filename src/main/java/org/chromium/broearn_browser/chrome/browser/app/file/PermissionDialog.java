/*
 * Bottom sheet asking the user to allow file access, with cancel and allow buttons. Callers create
 * it with newInstance and set the allow action through addOnClickListener before showing it. Allow
 * runs that action, if one is set, and then dismisses; cancel only dismisses. The action lives in
 * a plain field, so a copy the framework rebuilds through the empty constructor has none.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class PermissionDialog extends BottomSheetDialogFragment {

    private View.OnClickListener mAllowListener;

    /**
     * Callers obtain instances from newInstance(); the framework also uses this constructor.
     */
    public PermissionDialog() {
    }

    public static PermissionDialog newInstance() {
        return new PermissionDialog();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public PermissionDialog addOnClickListener(View.OnClickListener listener) {
        mAllowListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_file_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView subtitle = view.findViewById(R.id.tv_subtitle);
        // The tip string is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        subtitle.setText(Html.fromHtml(getString(R.string.velretix_permission_tips)));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_allow).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mAllowListener != null) {
                    // Passes the dialog's root view to the listener, not the clicked button.
                    mAllowListener.onClick(view);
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
