/*
 * Handles drag reordering for a list held by a BaseBroearnAdapter and writes each move through to
 * the stored home page data. onMove reorders the adapter's list in memory and notifies the
 * adapter, then moves the stored entry from the old index to the new one. onSwiped drops an item
 * from the adapter's list.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.velretix.business_fetcher.VelretixSuggested;
import org.velretix.business_fetcher.VelretixSuggestedFetcher;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.ItemTouchHelper;

public class HomeDetailSwipeCallback extends ItemTouchHelper.SimpleCallback {

    private BaseBroearnAdapter mAdapter;

    public HomeDetailSwipeCallback(BaseBroearnAdapter adapter) {
        super(48, 0);
        mAdapter = adapter;
    }

    /**
     * @param recyclerView
     * @param viewHolder   拖动的ViewHolder
     * @param target       目的地的ViewHolder
     * @return 始终返回true
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // 得到当拖拽的viewHolder的Position
        int fromPosition = viewHolder.getLayoutPosition();
        // 拿到当前拖拽到的item的Position
        int toPosition = target.getLayoutPosition();
        // Adjacent swaps shift the items in between by one place: moving from 1 to 3 swaps (1,2)
        // then (2,3), so the dragged item ends at 3 and the former items 2 and 3 end at 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                List<BaseItem> data = mAdapter.getData();
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mAdapter.getData(), i, i - 1);
            }
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        // 数据持久化
        VelretixSuggested targetBeanData = VelretixSuggestedFetcher.GetHomePageDataByIndex(fromPosition);
        VelretixSuggestedFetcher.DeleteHomePageDataByIndex(fromPosition);
        VelretixSuggestedFetcher.InsertHomePageDataByIndex(toPosition, targetBeanData);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        mAdapter.notifyItemRemoved(position);
        mAdapter.getData().remove(position);
    }

}
