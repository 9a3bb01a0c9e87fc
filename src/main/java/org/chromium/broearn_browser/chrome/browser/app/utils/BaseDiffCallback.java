package org.chromium.broearn_browser.chrome.browser.app.utils;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Diff between the list an adapter shows (the old list) and a new one. Items are the same when
 * they are equal; subclasses decide when their contents are the same.
 */
public abstract class BaseDiffCallback<T> extends DiffUtil.Callback {
    protected final List<T> mOldList;
    protected final List<T> mNewList;

    public BaseDiffCallback(List<T> oldList, List<T> newList) {
        mOldList = oldList;
        mNewList = newList == null ? new ArrayList<>() : newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(mOldList.get(oldItemPosition), mNewList.get(newItemPosition));
    }

    /**
     * Computes the diff, makes the old list (the adapter's data) equal to the new one and tells
     * the adapter only what changed.
     */
    public void updateByDiffUtil(RecyclerView.Adapter<?> adapter) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(this);
        List<T> newItems = new ArrayList<>(mNewList);
        mOldList.clear();
        mOldList.addAll(newItems);
        result.dispatchUpdatesTo(adapter);
    }
}
