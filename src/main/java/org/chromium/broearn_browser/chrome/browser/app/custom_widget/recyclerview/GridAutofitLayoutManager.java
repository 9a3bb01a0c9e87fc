/*
 * Sets the grid's span count to how many columns of the configured width fit across the list, then
 * lets GridLayoutManager lay out as usual. onLayoutChildren recomputes the count only when the
 * width setting or the view size has changed since the last computation. setColumnWidth only
 * records the width and marks it dirty, so the span count changes on the next layout pass.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid whose column count follows the list's width: as many columns of columnWidth px as fit,
 * at least one.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private int mColumnWidth;
    /**
     * Starts true so the first layout with a nonzero size computes the span count.
     */
    private boolean mColumnWidthChanged = true;
    private int mLastWidth;
    private int mLastHeight;

    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int columnWidth) {
        // Zero or negative widths are ignored and the previous width is kept, so the division
        // below never divides by zero once a width is set.
        if (columnWidth > 0 && columnWidth != mColumnWidth) {
            mColumnWidth = columnWidth;
            mColumnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        if (mColumnWidth > 0 && width > 0 && height > 0
                && (mColumnWidthChanged || mLastWidth != width || mLastHeight != height)) {
            // Example: width 1080 with 24 px padding on each side and a column width of 300 gives
            // 1032 / 300 = 3 spans. A list narrower than one column gives 0, which Math.max raises
            // to 1.
            int totalSpace = getOrientation() == VERTICAL
                    ? width - getPaddingRight() - getPaddingLeft()
                    : height - getPaddingTop() - getPaddingBottom();
            setSpanCount(Math.max(1, totalSpace / mColumnWidth));
            mColumnWidthChanged = false;
            mLastWidth = width;
            mLastHeight = height;
        }
        super.onLayoutChildren(recycler, state);
    }
}
