/*
 * Asks the user to confirm a delete in a bottom sheet. newInstance stores a count and an all-items
 * flag in the arguments, and onViewCreated uses them to choose the confirmation text. Cancel only
 * dismisses. Delete calls the listener supplied through addOnClickListener and then dismisses,
 * doing nothing when no listener is set.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class DeleteSheetDialog extends BottomSheetDialogFragment {
    private DialogInterface.OnClickListener deleteListener;
    private TextView mTvDeleteTxt;

    public DeleteSheetDialog() {
    }

    /**
     * size is used only when isAll is false, where it is formatted into the message.
     */
    public static DeleteSheetDialog newInstance(int size, boolean isAll) {
        DeleteSheetDialog dialog = new DeleteSheetDialog();
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putBoolean("isAll", isAll);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Replaces any earlier listener and returns this for chaining after newInstance.
     */
    public DeleteSheetDialog addOnClickListener(DialogInterface.OnClickListener listener) {
        this.deleteListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete_collection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A missing count reads as 0, and a missing flag reads as false.
        int deleteSize = getArguments().getInt("size", 0);
        boolean isAll = getArguments().getBoolean("isAll", false);
        mTvDeleteTxt = view.findViewById(R.id.delete_textview_2);
        // Example: size 3 with isAll false puts "3" into the delete_confirme format string; isAll
        // true ignores the count and uses the fixed delete-all text.
        String deleteTxt = isAll ? getString(R.string.delete_all_confirme) :
                String.format(getResources().getString(R.string.delete_confirme), String.valueOf(deleteSize));
        mTvDeleteTxt.setText(deleteTxt);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_delete).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The listener receives View.NO_ID as its button value, and dismissal happens only
                // after it returns.
                if (deleteListener != null) {
                    deleteListener.onClick(getDialog(), View.NO_ID);
                    DeleteSheetDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }
}
