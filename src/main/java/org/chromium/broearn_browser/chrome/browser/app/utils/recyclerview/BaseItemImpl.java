package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Base row holding its data, layout, kind and grid span (1 unless given).
 */
public abstract class BaseItemImpl<T> implements BaseItem {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public T data;
    protected int layout;
    protected int itemType;
    protected int spanCount = 1;
    protected BaseBroearnAdapter adapter;

    public BaseItemImpl(T data) {
        this.data = data;
    }

    public BaseItemImpl(T data, int layout) {
        this.data = data;
        this.layout = layout;
    }

    public BaseItemImpl(T data, int layout, int itemType) {
        this(data, layout);
        this.itemType = itemType;
    }

    public BaseItemImpl(T data, int layout, int itemType, int spanCount) {
        this(data, layout, itemType);
        this.spanCount = spanCount;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public int getBackgroundId() {
        return 0;
    }

    @Override
    public void setAdapter(BaseBroearnAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Redraws this row in the adapter that shows it, on the main thread. Nothing happens before
     * the row has been shown or after it left the list.
     */
    public void notifyItem() {
        final BaseBroearnAdapter current = adapter;
        if (current == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.notifyItemChange(this);
        } else {
            MAIN.post(() -> current.notifyItemChange(this));
        }
    }

    /**
     * Takes this row out of the adapter that shows it and animates its removal.
     */
    public void notifyRemoveItem() {
        BaseBroearnAdapter current = adapter;
        if (current == null) {
            return;
        }
        int position = current.getData().indexOf(this);
        if (position >= 0) {
            current.getData().remove(position);
            current.notifyItemRemoved(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseBroearnViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseBroearnViewHolder holder) {
    }

    @Override
    public void onViewRecycled(@NonNull BaseBroearnViewHolder holder) {
    }
}
