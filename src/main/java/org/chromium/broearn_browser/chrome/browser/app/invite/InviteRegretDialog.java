/*
 * Shows the invite "regret" dialog, whose single button only closes it. It takes no arguments and
 * no callback. The layout is inflated in onCreateView, the button is wired in onViewCreated, and
 * show sets the shared invite style first.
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

public class InviteRegretDialog extends DialogFragment {

    public static InviteRegretDialog newInstance() {
        InviteRegretDialog dialog = new InviteRegretDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.dialog_invite_regret, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closing the dialog is the only action, and nothing is reported back to the code that
        // showed it.
        view.findViewById(R.id.btn_try).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // This call must come before super.show so the style is in place when the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.Invite_Dialog_Style);
        super.show(manager, tag);
    }
}
