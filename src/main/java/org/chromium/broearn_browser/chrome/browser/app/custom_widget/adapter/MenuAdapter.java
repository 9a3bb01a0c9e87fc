/*
 * Binds one CustomMenuItem to a cell showing its label, its icon, a dimmed state when
 * isShowInHomeTab is set, and a message-count badge.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.adapter;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomMenuItem;

public class MenuAdapter extends BaseQuickAdapter<CustomMenuItem, BaseViewHolder> {

    /**
     * The list is raw-typed, so nothing checks its elements at compile time. convert assumes each
     * one is a CustomMenuItem.
     */
    public MenuAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomMenuItem customMenuItem) {
        baseViewHolder.setText(R.id.tv_itemDes,customMenuItem.labelDes);
        baseViewHolder.setImageResource(R.id.iv_itemIcon,customMenuItem.iconRes);

        // Both branches set alpha because cells are reused, so a dimmed cell must be restored to 1
        // when it shows a different item.
        if(customMenuItem.isShowInHomeTab){
            baseViewHolder.getView(R.id.tv_itemDes).setAlpha(0.4f);
            baseViewHolder.getView(R.id.iv_itemIcon).setAlpha(0.4f);
        }else{
            baseViewHolder.getView(R.id.tv_itemDes).setAlpha(1f);
            baseViewHolder.getView(R.id.iv_itemIcon).setAlpha(1f);
        }
        
        // The badge shows only for counts above 0. Zero or a negative value hides it, and the else
        // branch also clears a badge left by a reused cell.
        if (customMenuItem.msgCount > 0) {
            baseViewHolder.setVisible(R.id.tv_msg_count, true);
            baseViewHolder.setText(R.id.tv_msg_count, String.valueOf(customMenuItem.msgCount));
        } else {
            baseViewHolder.setVisible(R.id.tv_msg_count, false);
        }
    }

}
