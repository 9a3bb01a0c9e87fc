/*
 * Binds a mixed list of BookmarkHistoryMultipleItem rows to two layouts. Type 1 shows a section
 * title. Type 2 shows a history entry with its title, domain, checkbox and icon. A shared edit
 * flag decides, on each bind, whether the checkbox shows and how far the icon is indented. Icons
 * load asynchronously through a separately inflated CustomHistoryItemView, which gets the shared
 * iconList and calls back with a bitmap; the bitmap is drawn only if the row still holds the same
 * item.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;

public class HistorySectionAdapter extends BaseMultiItemQuickAdapter<BookmarkHistoryMultipleItem, BaseViewHolder> {

    /**
     * Read only inside convert, so changing it affects rows only when they are bound again.
     */
    private boolean isEditState ;

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    /**
     * One map for the whole adapter, passed to every CustomHistoryItemView.setItem call.
     */
    private HashMap<String , Drawable> iconList = new HashMap<>();

    public HistorySectionAdapter(List data) {
        super(data);
        // These numbers must match the item types the data reports, because convert switches on
        // the same values 1 and 2.
        addItemType(1 , R.layout.bookmark_history_title);
        addItemType(2 , R.layout.common_content_layout);

    }
    @Override
    protected void convert(BaseViewHolder helper , BookmarkHistoryMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case 2:
                // A separate view is inflated from the row layout on every bind and is never
                // attached to the row; it only drives the icon load through its callback.
                CustomHistoryItemView view = (CustomHistoryItemView) getItemView(R.layout.common_content_layout, null);
                //若当前为编辑态设置checkBox可见
                helper.setVisible(R.id.iv_drag_icon,false);
                ImageView mIvIcon ;
                // Both branches set the icon margin explicitly because recycled rows keep the
                // layout params from their last bind. Edit mode puts the checkbox at 13dp and the
                // icon at 10dp; normal mode removes the checkbox and puts the icon at 13dp.
                if (isEditState){
                    helper.setVisible(R.id.cb,true);
                    CheckBox checkBox = helper.getView(R.id.cb);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) checkBox.getLayoutParams();
                    layoutParams.leftMargin = ConvertUtils.dp2px(mContext,13);
                    checkBox.setLayoutParams(layoutParams);
                    mIvIcon = helper.getView(R.id.iv_icon);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
                    layoutParams1.leftMargin = ConvertUtils.dp2px(mContext,10);
                    mIvIcon.setLayoutParams(layoutParams1);
                }else {
                    helper.setGone(R.id.cb,false);
                    mIvIcon = helper.getView(R.id.iv_icon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
                    layoutParams.leftMargin = ConvertUtils.dp2px(mContext,13);
                    mIvIcon.setLayoutParams(layoutParams);
                }

                helper.setChecked(R.id.cb,item.isChecked());
                helper.setText(R.id.tv_title,item.getHistoryItem().getTitle());
                helper.setText(R.id.tv_des,item.getHistoryItem().getDomain());
                // The tag records which item this ImageView was last bound to, so the async
                // callback can detect that the row was recycled.
                mIvIcon.setTag(R.id.iv_icon, item);

                view.setOnHistoryItemStateChange(bitmap -> {
                    // The reference comparison drops the bitmap when the row has since been
                    // rebound to another item, and the destroyed check skips drawing once the
                    // context is gone.
                    if (!VelretixCommonUtils.isDestroy(mContext) && mIvIcon.getTag(R.id.iv_icon) == item){
                        Glide.with(mContext).load(bitmap).dontAnimate().into(mIvIcon);
                    }
                });
                // The listener is installed before setItem, so it is already in place when loading
                // starts.
                view.setItem(item.getHistoryItem() , iconList);
                break;
            default:
                break;
        }
    }
}
