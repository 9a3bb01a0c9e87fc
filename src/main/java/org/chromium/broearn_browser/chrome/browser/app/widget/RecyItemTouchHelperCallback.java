/*
 * Drag-and-swipe callback that rewrites the data list of a BaseQuickAdapter or BaseBroearnAdapter
 * in place and tells the adapter what changed. getMovementFlags chooses the directions from the
 * layout manager: grids drag in four directions and never swipe, other layouts drag vertically and
 * swipe sideways if swiping is enabled. Each accepted move step shifts the list by adjacent swaps
 * and then calls notifyItemMoved; a swipe removes the entry and calls notifyItemRemoved. The held
 * row is scaled up while dragged and faded while swiped, and clearView restores it and calls the
 * OnSwipedListener at the end of every interaction. With any other adapter type, moves are
 * rejected and swipes remove nothing.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;

/**
 * Reorders the rows of a BaseQuickAdapter or BaseBroearnAdapter by dragging, and optionally
 * removes them by swiping. Drags start from ItemTouchHelper.startDrag (no long-press drag), the
 * held row is raised while it moves, and the OnSwipedListener hears when a drag or swipe ends so
 * the new order can be saved.
 */
public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * A row was moved while dragging.
     */
    public interface onMoveListener {
        /**
         * Called after every accepted move step, so one drag across several rows fires it several
         * times.
         */
        void onMove();
    }

    /**
     * A drag or swipe has ended.
     */
    public interface OnSwipedListener {
        /**
         * Called from clearView when any drag or swipe ends, and also from onSwiped after a row is
         * removed.
         */
        void onSwiped();
    }

    /**
     * Data is reached through data(), which supports only the two base adapter types.
     */
    private final RecyclerView.Adapter mAdapter;
    private final boolean isSwipeEnable;
    /**
     * When true, the first row cannot be picked up and no other row can be dropped into position
     * 0.
     */
    private final boolean isFirstDragUnable;
    private onMoveListener mOnMoveListener;
    private OnSwipedListener mOnSwipedListener;

    public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter) {
        // Default: swiping is on and the first row can move.
        this(adapter, true, false);
    }

    /**
     * @param isSwipeEnable whether rows can be swiped away
     * @param isFirstDragUnable whether the first row stays in place
     */
    public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean isSwipeEnable,
            boolean isFirstDragUnable) {
        mAdapter = adapter;
        this.isSwipeEnable = isSwipeEnable;
        this.isFirstDragUnable = isFirstDragUnable;
    }

    public void setOnMoveListener(onMoveListener listener) {
        mOnMoveListener = listener;
    }

    public void setOnSwipedListener(OnSwipedListener listener) {
        mOnSwipedListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean this row cannot be dragged or swiped at all.
        if (isFirstDragUnable && viewHolder.getBindingAdapterPosition() == 0) {
            return 0;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        int swipeFlags;
        // Grid rows can move sideways into a neighbouring column, so left and right are needed for
        // dragging; swiping would clash with them, so it is off.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        // Swipe directions are cleared when swiping is disabled, whatever the layout.
        return makeMovementFlags(dragFlags, isSwipeEnable ? swipeFlags : 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();
        List<?> data = data();
        // Rejects the move when there is no supported adapter or either position is NO_POSITION
        // (-1) or past the end of the list.
        if (data == null || fromPosition < 0 || toPosition < 0
                || fromPosition >= data.size() || toPosition >= data.size()) {
            return false;
        }
        // Keeps the first row first by never letting another row take slot 0.
        if (isFirstDragUnable && toPosition == 0) {
            return false;
        }
        // Adjacent swaps carry the item across the gap. From 1 to 4, swapping (1,2), (2,3) and
        // (3,4) puts the old item 1 at 4 and shifts items 2 to 4 up by one, the same result as
        // removing it and inserting it again.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(data, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(data, i, i - 1);
        }
        // The adapter is told only after the list has changed, so its positions match the data.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        if (mOnMoveListener != null) {
            mOnMoveListener.onMove();
        }
        // True tells ItemTouchHelper the move happened, so it keeps tracking the row at its new
        // position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        List<?> data = data();
        if (data != null && position >= 0 && position < data.size()) {
            // The list entry is removed before the adapter is told, so the removal animation
            // matches the data.
            data.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
        if (mOnSwipedListener != null) {
            mOnSwipedListener.onSwiped();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts only when code calls startDrag, for example from a handle, and never
        // from a long press.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isSwipeEnable;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // super runs first so the helper's own selection handling is done before the row is
        // raised.
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Raises the held row by 10% while it is dragged; clearView restores it.
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        // Scale is reset because the item view may be reused for another row.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        // Fires at the end of every drag or swipe, so the new order can be saved here.
        if (mOnSwipedListener != null) {
            mOnSwipedListener.onSwiped();
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
        // super applies the dX and dY translation, and only the alpha is changed after it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades in proportion to the swipe distance: on a 400 px row, dX of -100 gives alpha
            // 0.75. Math.max(1, width) avoids dividing by zero before the row has a width.
            float alpha = 1f - Math.abs(dX) / Math.max(1, viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
        } else {
            // Drags and idle rows are kept fully opaque, undoing any fade from an earlier swipe.
            viewHolder.itemView.setAlpha(1f);
        }
    }

    /**
     * Returns the list onMove and onSwiped edit in place, or null for any other adapter type,
     * which turns both into no-ops on the data.
     */
    private List<?> data() {
        if (mAdapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) mAdapter).getData();
        }
        if (mAdapter instanceof BaseBroearnAdapter) {
            return ((BaseBroearnAdapter) mAdapter).getData();
        }
        return null;
    }
}
