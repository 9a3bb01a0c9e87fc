/*
 * Keeps the leading ad items of the home recommendation list fixed during drag reordering. All
 * other touch behaviour comes from the parent touch-helper callback.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import androidx.recyclerview.widget.RecyclerView;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class HomeRecommendSwipCallback extends RecyItemTouchHelperCallback {

    public HomeRecommendSwipCallback(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public HomeRecommendSwipCallback(RecyclerView.Adapter adapter, boolean isSwipeEnable, boolean isFirstDragUnable) {
        super(adapter, isSwipeEnable, isFirstDragUnable);
    }

    /**
     * 如果需要拖动监听,只需要复写该方法，参数可视情况而定
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        /** 从定义好的广告数开始可以拖动 */
        if(target.getAdapterPosition() < VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD)){
            // Rejecting the move pins the first N slots, where N is the ad count: with 3 ads, a
            // drop onto positions 0 to 2 is refused, so reordering happens only from index 3 on.
            return false;
        }
        return super.onMove(recyclerView, source, target);
    }
}
