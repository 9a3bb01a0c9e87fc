package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velretix.browser.R;

/**
 * Small see-through dialog with a spinner and a line of text, shown while work is running. The
 * user cannot cancel it; the page dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.KitLoadingDialog);
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.kit_loading_dialog, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
