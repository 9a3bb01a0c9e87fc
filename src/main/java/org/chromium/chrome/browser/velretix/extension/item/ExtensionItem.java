/*
 * Binds one extension entry into a recycled list row by filling a name text view and an icon image
 * view. With an action item it shows that item's name and icon. Without one, the same row layout
 * shows a fixed extensions label and a built-in drawable, so one item type can serve as a generic
 * extensions entry.
 */
package org.chromium.chrome.browser.velretix.extension.item;

import android.widget.ImageView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.extensions.ExtensionActionItem;

public class ExtensionItem extends BaseItemImpl<ExtensionActionItem> {

    public ExtensionItem(ExtensionActionItem actionItem) {
        super(actionItem, R.layout.item_extension);
    }

    @Override
    public void onBind(BaseBroearnViewHolder viewHolder, int position) {
        // A null item is allowed and selects the fixed-entry branch rather than failing.
        if (data != null) {
            viewHolder.getTextViewById(R.id.tv_name).setText(data.getName());
            ImageView imageView = viewHolder.getImageViewById(R.id.iv_icon);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view's own setter is passed as a callback, so getIcon can deliver a bitmap later
            // as well as return one now for immediate display.
            imageView.setImageBitmap(data.getIcon(imageView::setImageBitmap));
        } else {
            viewHolder.getTextViewById(R.id.tv_name).setText(
                    viewHolder.itemView.getContext().getString(R.string.home_tab_meun_extensions));
            ImageView imageView = viewHolder.getImageViewById(R.id.iv_icon);
            // The scale type is reset in both branches because the row view is recycled and may
            // still carry settings from an earlier bind.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.home_extension_app);
        }
    }
}
