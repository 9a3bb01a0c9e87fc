/*
 * Binds a mixed list of bookmark entities for a reading-list screen, choosing a layout by item
 * type: section label, bookmark row or empty-state message. Bookmark rows show either a checkbox
 * or a more-options icon, depending on one adapter-wide edit flag. Each row's site icon comes
 * through a BookmarkItemView whose callback hands the drawable to Glide, and all rows share one
 * drawable map keyed by string.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.components.bookmarks.BookmarkId;

public class VelretixReadlistItemAdapter extends BaseMultiItemQuickAdapter<BookmarkMultipleEntity, BaseViewHolder> {

    /**
     * convert reads this flag for every content row. Change it only through setEditState so that
     * the visible rows are rebound.
     */
    private boolean isEditState = false;
    private Context mContext;
    /**
     * One map shared by all rows and passed into every BookmarkItemView.setItem call.
     */
    private HashMap<String, Drawable> iconList = new HashMap<>();

    public VelretixReadlistItemAdapter(Context context, List<BookmarkMultipleEntity> data, RecyclerView recyclerView,
                                      BookmarkModel bookmarkModel, BookmarkId bookmarkDelegate) {
        super(data);
        // Item types: 3 = section title, 2 = bookmark entry, 4 = empty view
        addItemType(BookmarkMultipleEntity.LABEL,R.layout.bookmark_history_title);
        addItemType(BookmarkMultipleEntity.CONTENT, R.layout.bookmark_content_item);
        addItemType(BookmarkMultipleEntity.EMPTY, R.layout.empty_view_no_readlist);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkMultipleEntity item) {
        // Looked up for every row type but used only by content rows.
        ImageView websiteIcon = helper.getView(R.id.iv_website_icon);
        switch (helper.getItemViewType()) {
            case BookmarkMultipleEntity.LABEL:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case BookmarkMultipleEntity.EMPTY:
                helper.setText(R.id.tv_des, item.getTitle());
                break;
            case BookmarkMultipleEntity.CONTENT:
                // A separate view inflated from the content layout rather than the holder's row.
                // It serves only to fetch this item's icon.
                BookmarkItemView mItemView = (BookmarkItemView) getItemView(R.layout.bookmark_content_item, null);
                helper.setImageResource(R.id.iv_drag_icon,R.drawable.icon_more_opt);
                helper.addOnClickListener(R.id.view_more);
                if(isEditState) {
                    helper.setVisible(R.id.cb, true);
                    helper.setGone(R.id.iv_drag_icon, false);
                }else{
                    helper.setGone(R.id.cb, false);
                    helper.setGone(R.id.iv_drag_icon, true);
                }
                helper.setChecked(R.id.cb,item.isChecked());
                helper.setText(R.id.tv_bookmark_title, item.getBookmarkItem().getTitle());
                helper.setText(R.id.tv_bookmark_url, item.getBookmarkItem().getUrlForDisplay());
                // The icon view is tagged with its item so that the callback can tell whether the
                // row was rebound to another item before the icon arrived; on a mismatch the stale
                // drawable is dropped.
                websiteIcon.setTag(R.id.iv_website_icon, item);
                mItemView.setOnBookmarkItemStateChange(drawable -> {
                    try {
                        if (websiteIcon.getTag(R.id.iv_website_icon) != item) return;
                        // Any exception while loading is swallowed, so a failed icon leaves the
                        // row as it was instead of breaking binding.
                        Glide.with(mContext).load(drawable).into(websiteIcon);
                    } catch (Exception e) {
                    }
                });
                mItemView.setItem(item.getBookmarkItem(), iconList);
                break;
            default:
                break;
        }
    }

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * notifyDataSetChanged rebinds every row, so checkboxes appear or disappear on all visible
     * rows at once.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
        notifyDataSetChanged();
    }

    /**
     * Counts only bookmark rows: for a list of LABEL, CONTENT, CONTENT, EMPTY it returns 2.
     */
    public int getContentCount(){
        int i = 0;
        for(BookmarkMultipleEntity entity : getData()){
            if(entity.getItemType() == BookmarkMultipleEntity.CONTENT)
                i++;
        }
        return i;
    }
}
