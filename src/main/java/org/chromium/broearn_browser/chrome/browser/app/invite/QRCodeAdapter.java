/*
 * Binds a list of strings to rows whose root view is a text view, one string per row, through
 * BaseQuickAdapter's convert hook.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import androidx.appcompat.widget.AppCompatTextView;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class QRCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QRCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The cast requires the item layout passed to the constructor to have an AppCompatTextView
        // as its root, and any other root throws ClassCastException here.
        AppCompatTextView tv = (AppCompatTextView) helper.itemView;
        tv.setText(item);
    }
}
