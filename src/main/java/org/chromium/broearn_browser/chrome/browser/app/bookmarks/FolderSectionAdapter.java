/*
 * Binds rows of a folder list, each showing a folder's title, indented by its depth, and a marker
 * that is visible when the item is checked.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.widget.RelativeLayout;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class FolderSectionAdapter extends BaseQuickAdapter<FolderSectionItem, BaseViewHolder> {
    public FolderSectionAdapter(List<FolderSectionItem> data) {
        super(R.layout.bookmark_only_folder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderSectionItem item) {
        helper.setText(R.id.tv_folder_name, item.getBookmarkItem().getTitle());
        RelativeLayout llFolderCintainer = helper.getView(R.id.folder_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFolderCintainer.getLayoutParams();
        // Indentation is 27dp per level plus 16 raw pixels: at depth 2 on a device where 27dp is
        // 81px, the margin is 2 * 81 + 16 = 178px.
        layoutParams.leftMargin = item.getDepth() * ConvertUtils.dp2px(mContext, 27) + 16;
        llFolderCintainer.setLayoutParams(layoutParams);

        helper.setVisible(R.id.iv_added, item.isChecked());

    }
}
