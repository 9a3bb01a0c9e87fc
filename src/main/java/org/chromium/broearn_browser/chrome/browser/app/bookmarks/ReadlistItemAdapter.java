/*
 * Binds a list of BookmarkMultipleEntity rows of three kinds. LABEL shows a section title, EMPTY
 * shows a placeholder text, and CONTENT shows a bookmark's title, display URL, checkbox and
 * website icon. The edit flag set through setEditState decides, at bind time, whether the checkbox
 * shows and how far the icon is indented. Icons come through a separately inflated
 * BookmarkItemView that reports a bitmap, drawn only if the row still shows the same entity.
 * onItemMove reorders the backing list in place; getContentCount counts only CONTENT rows.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.components.bookmarks.BookmarkId;

public class ReadlistItemAdapter extends BaseMultiItemQuickAdapter<BookmarkMultipleEntity , BaseViewHolder> implements ItemTouchHelperViewHolder, ItemTouchHelperAdapter {

    private boolean isEditState = false;
    /**
     * Set in the constructor; convert uses it for dp conversion, the destroyed-Activity check and
     * Glide.
     */
    private Context mContext;
    /**
     * One map shared by every BookmarkItemView.setItem call made from this adapter.
     */
    private HashMap<String , Drawable> iconList = new HashMap<>();

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }


    public ReadlistItemAdapter(Context context, List<BookmarkMultipleEntity> data, RecyclerView recyclerView, BookmarkModel mBookmarkModel, BookmarkId mFolderId) {
        super(data);
        // Each type constant gets its own layout, and convert switches on the same constants.
        addItemType(BookmarkMultipleEntity.LABEL , R.layout.bookmark_history_title);
        addItemType(BookmarkMultipleEntity.CONTENT , R.layout.bookmark_content_item);
        addItemType(BookmarkMultipleEntity.EMPTY ,R.layout.empty_view_no_readlist);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkMultipleEntity item) {
        switch (helper.getItemViewType()) {
            case BookmarkMultipleEntity.LABEL:
                helper.setText(R.id.tv_title ,item.getTitle());
                break;
            case BookmarkMultipleEntity.EMPTY:
                // The placeholder row shows the entity's title in its description field.
                helper.setText(R.id.tv_des , item.getTitle());
                break;
            case BookmarkMultipleEntity.CONTENT:
                BookmarkItemView view = (BookmarkItemView) getItemView(R.layout.bookmark_content_item, null);

                //若当前为编辑态设置checkBox可见
                helper.setVisible(R.id.iv_drag_icon,false);
                ImageView mIvIcon ;
                // Edit mode shows the checkbox and indents the icon 10dp; normal mode removes the
                // checkbox and uses 13dp. The margin is set in both branches because recycled rows
                // keep their old layout params.
                if (isEditState){
                    helper.setVisible(R.id.cb,true);
                    mIvIcon = helper.getView(R.id.iv_website_icon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
                    layoutParams.leftMargin = ConvertUtils.dp2px(mContext,10);
                    mIvIcon.setLayoutParams(layoutParams);
                }else {
                    helper.setGone(R.id.cb,false);
                    mIvIcon = helper.getView(R.id.iv_website_icon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
                    layoutParams.leftMargin = ConvertUtils.dp2px(mContext,13);
                    mIvIcon.setLayoutParams(layoutParams);
                }

                helper.setChecked(R.id.cb,item.isChecked());
                helper.setText(R.id.tv_bookmark_title,item.getBookmarkItem().getTitle());
                helper.setText(R.id.tv_bookmark_url , item.getBookmarkItem().getUrlForDisplay());
                // Records the bound entity on the icon so a late bitmap can tell whether the row
                // has been reused.
                mIvIcon.setTag(R.id.iv_website_icon, item);
                view.setOnBookmarkItemStateChange(bitmap -> {
                    // && binds tighter than ||, so this reads as (Activity and destroyed) or tag
                    // mismatch; a non-Activity context only goes through the tag test. Either case
                    // returns without touching Glide or the ImageView.
                    if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()
                            || mIvIcon.getTag(R.id.iv_website_icon) != item) {
                        return;
                    }
                    Glide.with(mContext).load(bitmap).into(mIvIcon);
                });
                view.setItem(item.getBookmarkItem() , iconList);
                break;
            default:break;
        }
    }

    /**
     * Scans the whole list on each call. For example, [LABEL, CONTENT, CONTENT, EMPTY] gives 2,
     * and a list of only labels and the placeholder gives 0.
     */
    public int getContentCount(){
        int contentCount = 0 ;
        for (int i = 0;i < getData().size();i++){
            if (getData().get(i).getItemType() == BookmarkMultipleEntity.CONTENT){
                contentCount++;
            }
        }
        return contentCount;
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item is removed first, so the list is one shorter when it goes back in. For example,
        // with size 5 and a move from 1 to 4, the size becomes 4 and 4 <= 4, so the item is
        // appended and ends at index 4. For a move from 1 to 3, 4 <= 3 is false, so it is inserted
        // at 3.
        BookmarkMultipleEntity movemularity = getData().remove(fromPosition);
        if (fromPosition < toPosition && getData().size()<=toPosition){
            getData().add(movemularity);
        }else {
            getData().add(toPosition,movemularity);
        }
        // Passing the original positions lets the RecyclerView animate a single move instead of
        // rebinding every row.
        notifyItemMoved( fromPosition, toPosition);
    }

    /**
     * Does nothing; the interface requires it.
     */
    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemCleared() {

    }
}
