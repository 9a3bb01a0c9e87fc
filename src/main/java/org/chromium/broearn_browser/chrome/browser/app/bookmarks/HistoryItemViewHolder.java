/*
 * Holds a list row whose root view is a CustomHistoryItemView and passes each HistoryItem straight
 * to that view's setItem.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.chromium.chrome.browser.history.HistoryItem;

public class HistoryItemViewHolder extends RecyclerView.ViewHolder{

    private CustomHistoryItemView mItemView;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);
        // The cast fails with ClassCastException if the row was inflated from a layout whose root
        // is not a CustomHistoryItemView.
        mItemView = (CustomHistoryItemView) itemView;
    }

    public void displayItem(HistoryItem mItem){
        mItemView.setItem(mItem);
    }

    public CustomHistoryItemView getItemView() {
        return mItemView;
    }
}
