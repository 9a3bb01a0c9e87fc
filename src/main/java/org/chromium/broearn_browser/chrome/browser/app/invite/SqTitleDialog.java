/*
 * Shows a titled prompt with two buttons: the left button only closes it, and the right button
 * calls the DialogCallback and then closes it. The title comes in through the arguments bundle
 * from newInstance. The button labels and the callback are set by chained calls, which must happen
 * before the view is created because onViewCreated reads them only once.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class SqTitleDialog extends DialogFragment {
    private DialogCallback mCallback;
    private AppCompatButton mCancelBtn;
    private AppCompatButton mSureBtn;
    /**
     * Button labels are kept only in memory, and a null or empty value keeps the label defined in
     * the layout.
     */
    private String mRightBtnTxt;
    private String mLeftBtnTxt;

    public static SqTitleDialog newInstance(String title) {
        SqTitleDialog dialog = new SqTitleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance. Like the labels, the callback is not in
     * the arguments bundle, so a fragment the system recreates has none.
     */
    public SqTitleDialog setCallback(DialogCallback callBack) {
        mCallback = callBack;
        return this;
    }

    /**
     * The left text goes to the btn_later button and the right text to the btn_go button. For
     * example, setButtonText("", "Go") keeps the layout's left label and changes only the right
     * one.
     */
    public SqTitleDialog setButtonText(String leftBtnTxt, String rightButtonText) {
        mLeftBtnTxt = leftBtnTxt;
        mRightBtnTxt = rightButtonText;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.dialog_invite_go_task, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is read from the arguments, so it survives recreation, and a null title leaves
        // the text view empty.
        String title = getArguments().getString("title");
        AppCompatTextView titleTv = (AppCompatTextView) view.findViewById(R.id.common_title);
        titleTv.setText(title);

        mCancelBtn = (AppCompatButton) view.findViewById(R.id.btn_later);
        mSureBtn = (AppCompatButton) view.findViewById(R.id.btn_go);

        if (!TextUtils.isEmpty(mLeftBtnTxt)) {
            mCancelBtn.setText(mLeftBtnTxt);
        }
        if (!TextUtils.isEmpty(mRightBtnTxt)) {
            mSureBtn.setText(mRightBtnTxt);
        }

        mCancelBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                dismiss();
            }
        });

        mSureBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                if (mCallback != null) {
                    // This passes null where the other invite dialogs pass "", so the receiving
                    // callback must accept null.
                    mCallback.positiveClickListener(null);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // setStyle must run before super.show so the style is used when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Invite_Dialog_Style);
        super.show(manager, tag);
    }

}
