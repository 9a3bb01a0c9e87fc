/*
 * Binds bookmark folder entries to the bookmark_folder_item layout as plain name rows: the drag
 * icon and checkbox are always hidden, and the folder icon gets a fixed left margin.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class BookmarkFolderAdapter extends BaseQuickAdapter<BookmarkMultipleEntity, BaseViewHolder> {

    public BookmarkFolderAdapter(List<BookmarkMultipleEntity> datas) {
        super(R.layout.bookmark_folder_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkMultipleEntity item) {
        helper.setText(R.id.tv_bookmark_folder_name, item.getBookmarkItem().getTitle());
        // This adapter has no edit mode, so the drag handle and checkbox are turned off on every
        // bind.
        helper.setVisible(R.id.iv_drag_icon, false);
        helper.setGone(R.id.cb, false);
        ImageView imageView = helper.getView(R.id.iv_folder_icon);
        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // 27dp converted to pixels for the current screen density.
        linearParams.leftMargin = ConvertUtils.dp2px(mContext, 27f);//27dp
        imageView.setLayoutParams(linearParams);
    }
}
