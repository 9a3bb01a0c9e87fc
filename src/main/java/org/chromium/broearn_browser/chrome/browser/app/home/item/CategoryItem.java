/*
 * Binds one category title string to the item_category layout, showing it in tv_title and marking
 * that view as a click target through the holder.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

/**
 * 分类项
 */
public class CategoryItem extends BaseItemImpl<String> {
    public CategoryItem(String data) {
        super(data, R.layout.item_category);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        holder.addOnClickListener(R.id.tv_title);
        holder.getTextViewById(R.id.tv_title).setText(getData());
    }

}
