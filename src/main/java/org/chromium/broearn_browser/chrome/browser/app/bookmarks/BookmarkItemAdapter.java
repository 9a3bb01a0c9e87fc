/*
 * Lists the contents of one bookmark folder, using one layout for subfolders and another for
 * bookmarks. In edit state it shows checkboxes and, outside search mode, drag handles. Touching a
 * handle starts an ItemTouchHelper drag that swaps entries in the data list. When the drag ends,
 * the new order of every row's id is written to the bookmark model under the parent folder given
 * to the constructor. A bookmark row gets its icon through a separately inflated BookmarkItemView,
 * whose drawable is loaded into the row only if the row still shows the same item.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;

public class BookmarkItemAdapter extends BaseMultiItemQuickAdapter<BookmarkMultipleEntity, BaseViewHolder> implements LargeIconBridge.LargeIconCallback, ItemTouchHelperViewHolder, ItemTouchHelperAdapter {
    private Context mContext;
    private RoundedIconGenerator mIconGenerator;
    private LargeIconBridge mLargeIconBridge;
    private String mCurrentUrl;
    private boolean isEditState = false;
    /**
     * Drawable cache handed to every BookmarkItemView in setItem, so all rows share it.
     */
    private HashMap<String, Drawable> iconList = new HashMap<>();
    private BaseViewHolder helper;
    private boolean isInSearchMode = false;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    public BookmarkItemAdapter(Context context, List<BookmarkMultipleEntity> entities, RecyclerView mRv,
                               BookmarkModel bookmarkModel, BookmarkId parent) {
        super(entities);
        this.recyclerView = mRv;
        addItemType(BookmarkMultipleEntity.FOLDER, R.layout.bookmark_folder_item);
        addItemType(BookmarkMultipleEntity.CONTENT, R.layout.bookmark_content_item);
        mContext = context;
        int mIconMaxSize =
                context.getResources().getDimensionPixelSize(R.dimen.explore_sites_dense_icon_size);
        // Half the size gives a round icon, for example 48px with a 24px radius.
        int mIconCornerRadius = mIconMaxSize / 2;
        mIconGenerator = new RoundedIconGenerator(mIconMaxSize,
                mIconMaxSize, mIconCornerRadius,
                context.getColor(R.color.default_favicon_background_color),
                context.getResources().getDimensionPixelSize(
                        R.dimen.explore_sites_dense_icon_text_size));
        mLargeIconBridge = new LargeIconBridge(Profile.getLastUsedRegularProfile());
        ActivityManager activityManager =
                (ActivityManager) ContextUtils.getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        // A quarter of the app memory class in MB, capped at 10 MB, for example a class of 256
        // gives 10 MB and a class of 30 gives 30/4 = 7 MB through integer division.
        int maxSize = 1024 * 1024 * Math.min(activityManager.getMemoryClass() / 4, /*cap=*/10);
        mLargeIconBridge.createCache(maxSize);
        mMinIconSize = (int) context.getResources().getDimension(
                R.dimen.default_favicon_min_size);
        mDisplayedIconSize = context.getResources().getDimensionPixelSize(
                R.dimen.default_favicon_size);
        // The field is still null at this point in the constructor, so the helper is always
        // created here.
        if(itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Drag may move in all four directions; no swipe flags are returned.
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                    int fromPosition = viewHolder.getLayoutPosition();
                    int toPosition = viewHolder1.getLayoutPosition();
                    // Dropping onto the same position changes nothing.
                    if (fromPosition == toPosition) {
                        return false;
                    }
                    // Each callback exchanges only the two given entries, so dragging across
                    // several rows moves the item one swap at a time.
                    Collections.swap(getData(), fromPosition, toPosition);
                    notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Long press is off, so a drag only starts from a drag-handle touch.
                    return false;
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);

                    // persist the new order once the drag ends
                    long[] idAdder = new long[getData().size()];
                    for (int i = 0; i <= getData().size() - 1; i++){
                        BookmarkId parentItem = getData().get(i).getBookmarkItem().getId();
                        idAdder[i] = parentItem.getId();
                    }
                    bookmarkModel.reorderBookmarks(parent, idAdder);

                }
            });
        }
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookmarkMultipleEntity item) {
        this.helper = helper;
        // Only the night-mode bits of uiMode are kept; the arrow drawable changes only when night
        // mode is explicitly off.
        int currentNightMode = mContext.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (helper.getItemViewType()) {
            case BookmarkMultipleEntity.FOLDER:
                helper.setText(R.id.tv_bookmark_folder_name, item.getBookmarkItem().getTitle());

                ImageView imageView = helper.getView(R.id.iv_folder_icon);
                if(currentNightMode == Configuration.UI_MODE_NIGHT_NO){
                    helper.setImageResource(R.id.iv_icon_arrow, R.drawable.next);

                }else{
                    helper.setImageResource(R.id.iv_icon_arrow, R.drawable.icon_enter_arrow);
                }
                // Edit state shows the checkbox, hides the arrow, shows the drag handle unless
                // searching, and pulls the icon in to 10dp; normal state uses 13dp.
                if (isEditState) {
                    helper.setVisible(R.id.cb, true);
                    helper.setVisible(R.id.iv_icon_arrow, false);
                    helper.setVisible(R.id.iv_drag_icon, !isInSearchMode());
                    RelativeLayout.LayoutParams folderLayoutParams =(RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    folderLayoutParams.leftMargin = ConvertUtils.dp2px(mContext, 10f);//10dp
                    imageView.setLayoutParams(folderLayoutParams);
                } else {
                    helper.setGone(R.id.cb, false);
                    helper.setGone(R.id.iv_icon_arrow, true);
                    helper.setGone(R.id.iv_drag_icon, false);
                    RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    linearParams.leftMargin = ConvertUtils.dp2px(mContext, 13f);//13dp
                    imageView.setLayoutParams(linearParams);
                }
                helper.setChecked(R.id.cb, item.isChecked());
                ImageView ivDrag = helper.getView(R.id.iv_drag_icon);
                // The lambda uses the helper parameter, so each handle drags its own row;
                // returning true consumes every touch on the handle.
                ivDrag.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(helper);
                    }
                    return true;
                });
                break;
            case BookmarkMultipleEntity.CONTENT:
                // A fresh BookmarkItemView, not attached to the row, is inflated on each bind and
                // used only to produce the icon drawable.
                BookmarkItemView bookmarkItemView = (BookmarkItemView) getItemView(R.layout.bookmark_content_item, null);
                // Overwritten on every bind, so it holds the path of the most recently bound
                // bookmark.
                mCurrentUrl = item.getBookmarkItem().getUrl().getPath();
                // This adapter is passed as the callback for the icon result.
                mLargeIconBridge.getLargeIconForUrl(item.getBookmarkItem().getUrl(), mMinIconSize, this);

                ImageView websiteIcon = null;
                if (isEditState) {
                    helper.setVisible(R.id.cb, true);
                    helper.setVisible(R.id.iv_drag_icon, !isInSearchMode());
                    websiteIcon = helper.getView(R.id.iv_website_icon);
                    RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) websiteIcon.getLayoutParams();
                    layoutParams.leftMargin = ConvertUtils.dp2px(mContext, 10f);//10dp
                    websiteIcon.setLayoutParams(layoutParams);
                } else {
                    helper.setGone(R.id.cb, false);
                    helper.setGone(R.id.iv_drag_icon, false);
                    websiteIcon = helper.getView(R.id.iv_website_icon);
                    RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) websiteIcon.getLayoutParams();
                    layoutParams.leftMargin = ConvertUtils.dp2px(mContext, 13f);//13dp
                    websiteIcon.setLayoutParams(layoutParams);
                }
                helper.setChecked(R.id.cb, item.isChecked());
                helper.setText(R.id.tv_bookmark_title, item.getBookmarkItem().getTitle());
                helper.setText(R.id.tv_bookmark_url, item.getBookmarkItem().getUrlForDisplay());
                ImageView iv_drag_icon = helper.getView(R.id.iv_drag_icon);
                iv_drag_icon.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(helper);
                    }
                    return true;
                });

                ImageView finalWebsiteIcon = websiteIcon;
                // The item is stored as a tag so the drawable callback can check by identity that
                // this recycled view still shows the same item.
                finalWebsiteIcon.setTag(R.id.iv_website_icon, item);
                bookmarkItemView.setOnBookmarkItemStateChange((drawable)-> {
                    if (finalWebsiteIcon.getTag(R.id.iv_website_icon) == item) Glide.with(mContext).load(drawable).into(finalWebsiteIcon);
                });
                // Called after the listener is set, so a drawable delivered during setItem still
                // reaches the row.
                bookmarkItemView.setItem(item.getBookmarkItem(), iconList);
                break;
            default:
                break;
        }
    }

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Only stores the flag; rows show the change the next time they are bound.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    /**
     * Assigned in the constructor from dimension resources.
     */
    private final int mMinIconSize;
    private final int mDisplayedIconSize;

    @Override
    public void onLargeIconAvailable(Bitmap icon, int fallbackColor, boolean isFallbackColorDefault, int iconType) {

    }
    private static final int FAVICON_MAX_CACHE_SIZE_BYTES = 10 * 1024 * 1024; // 10M

    /**
     * After this the bridge is null, so binding another bookmark row would fail; call it only once
     * the list no longer binds.
     */
    public void destroy() {
        mLargeIconBridge.destroy();
        mLargeIconBridge = null;
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The entry is removed first, so inserting shifts by one; for example with 5 rows, moving
        // 1 to 4 leaves 4 rows and appends at the end, while moving 1 to 3 inserts at index 3.
        BookmarkMultipleEntity entity = getData().remove(fromPosition);
        if (toPosition > fromPosition && getData().size() <= toPosition){
            getData().add(entity);//最后一个可以这样添加
        }else{
            getData().add(toPosition, entity);
        }
        notifyItemMoved(fromPosition, toPosition);

    }

    public boolean isInSearchMode() {
        return isInSearchMode;
    }

    public void setInSearchMode(boolean inSearchMode) {
        // In edit state, search mode keeps drag handles hidden, since dragging reorders the whole
        // parent folder.
        isInSearchMode = inSearchMode;
    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemCleared() {

    }
}
