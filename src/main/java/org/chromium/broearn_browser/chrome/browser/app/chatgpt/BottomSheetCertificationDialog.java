/*
 * Bottom sheet offering up to three sign-in buttons (google, twitter, facebook), configured by
 * chained setters before it is shown. Each setter stores a title or click listener in a field.
 * onViewCreated then wires only the buttons that have a listener: twitter and facebook are hidden
 * when theirs is missing, and google is made visible when set. A click passes the dialog and
 * BUTTON_POSITIVE to the listener, then dismisses the sheet. Listeners live only in fields, so a
 * sheet the fragment manager re-creates has none set.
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

public class BottomSheetCertificationDialog extends BottomSheetDialogFragment {

    private String title;
    /**
     * Listener for the twitter button, set by addTwitterOnClickListener.
     */
    private DialogInterface.OnClickListener leftListener;
    /**
     * Listener for the facebook button, set by addFacebookOnClickListener.
     */
    private DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnClickListener googleListener;

    public BottomSheetCertificationDialog() {
    }

    public static BottomSheetCertificationDialog newInstance() {
        BottomSheetCertificationDialog chatPop = new BottomSheetCertificationDialog();
        return chatPop;
    }

    public BottomSheetCertificationDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetCertificationDialog addTwitterOnClickListener(DialogInterface.OnClickListener listener) {
        leftListener = listener;
        return this;
    }

    public BottomSheetCertificationDialog addFacebookOnClickListener(DialogInterface.OnClickListener listener) {
        rightListener = listener;
        return this;
    }

    public BottomSheetCertificationDialog addGoogleOnClickListener(DialogInterface.OnClickListener listener) {
        googleListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_share_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The material sheet container is made transparent so only the inflated layout's own
        // background shows.
        View bottomSheet = getDialog().findViewById(io.adx3.library.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        TextView titleText = (TextView) view.findViewById(com.facebook.R.id.title);
        // A null or empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (googleListener != null) {
            // The google button is switched on explicitly; with no listener its visibility stays
            // as the layout defines it.
            view.findViewById(R.id.google).setVisibility(View.VISIBLE);
            view.findViewById(R.id.google).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    googleListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            });
        }

        if (leftListener != null) {
            view.findViewById(R.id.twitter).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    // The field is read again at click time, so the sheet only dismisses when a
                    // listener is present.
                    if (leftListener != null) {
                        leftListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        dismiss();
                    }
                }
            });
        } else {
            view.findViewById(R.id.twitter).setVisibility(View.GONE);
        }

        if (rightListener != null) {
            view.findViewById(R.id.facebook).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        dismiss();
                    }
                }
            });
        } else {
            view.findViewById(R.id.facebook).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sheet even after the host has saved its state, where a plain commit would throw.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Sets mDismissed to false and mShownByMe to true through reflection, the same flags
            // DialogFragment.show sets. If a field lookup fails, the exception is printed and the
            // sheet is still added.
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
        // Allowing state loss means the added fragment may be lost if the host is restored from
        // its saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        // The style applied to the sheet's dialog window.
        return R.style.BottomSheetDialogStyle;
    }
}
