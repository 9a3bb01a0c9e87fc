/*
 * Bottom sheet with twitter, facebook and an optional google share button, built from the same
 * layout as the certification sheet. The addOnClickListener overloads store the listeners in
 * fields. onViewCreated wires the buttons: twitter and facebook always stay visible, and google is
 * shown only when a google listener exists. A click passes the dialog and BUTTON_POSITIVE to the
 * listener and then dismisses. A click on a button with no listener does nothing, and the sheet
 * stays open.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class BottomSheetChatShareDialog extends BottomSheetDialogFragment {

    private String title;
    /**
     * Used by the twitter button.
     */
    private DialogInterface.OnClickListener leftListener;
    /**
     * Used by the facebook button.
     */
    private DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnClickListener googleListener;

    public BottomSheetChatShareDialog() {
    }

    public static BottomSheetChatShareDialog newInstance() {
        BottomSheetChatShareDialog chatPop = new BottomSheetChatShareDialog();
        return chatPop;
    }

    public BottomSheetChatShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Leaves googleListener as it was, so a google listener set earlier by the three-argument
     * overload is kept.
     */
    public BottomSheetChatShareDialog addOnClickListener(DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        return this;
    }

    public BottomSheetChatShareDialog addOnClickListener(DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener googleListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        this.googleListener = googleListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_share_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears the sheet container's background so the layout's own background is what shows.
        View bottomSheet = getDialog().findViewById(io.adx3.library.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        TextView titleText = (TextView) view.findViewById(com.facebook.R.id.title);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (googleListener != null) {
            view.findViewById(R.id.google).setVisibility(View.VISIBLE);
            view.findViewById(R.id.google).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    googleListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            });
        }

        // Wired even when leftListener is null; the check inside makes such a click do nothing
        // without dismissing.
        view.findViewById(R.id.twitter).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            }
        });

        // Same rule as twitter: with no rightListener the button stays visible but does nothing.
        view.findViewById(R.id.facebook).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            }
        });
    }

    /**
     * Adds the sheet with commitAllowingStateLoss, so showing it after the host saved its state
     * does not throw.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Sets the show flags by reflection, as DialogFragment.show would; each failure is
            // printed and the add still goes ahead.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }
}
