/*
 * Lets each row choose its layout. getDefItemViewType reads the item's getItemType, and
 * onCreateDefViewHolder looks that type up in the mLayouts table filled by addItemType. A null
 * item falls back to DEFAULT_VIEW_TYPE, whose layout comes from setDefaultViewTypeLayout. A type
 * with no registered layout resolves to TYPE_NOT_FOUND.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * BaseQuickAdapter whose rows pick their layout by their item type, as registered with
 * addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    /**
     * Maps item type to layout id. It is created lazily by the first addItemType, and registering
     * the same type again replaces the earlier layout.
     */
    private SparseIntArray mLayouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // Only data positions reach here, because the base class handles footer and empty
        // positions before calling this.
        return item != null ? item.getItemType() : DEFAULT_VIEW_TYPE;
    }

    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        return mLayouts == null ? TYPE_NOT_FOUND : mLayouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (mLayouts == null) {
            mLayouts = new SparseIntArray();
        }
        mLayouts.put(type, layoutResId);
    }
}
