/*
 * Caps how tall the list may measure by rewriting the height spec before RecyclerView measures
 * itself. The cap comes from the layout attribute or from setMaxHeight, and a cap of zero or less
 * leaves measuring unchanged.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that grows with its rows up to android:maxHeight and scrolls beyond it. Without
 * android:maxHeight it stops at half the screen height.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.maxHeight});
        // With no attribute the fallback is half the display height in pixels, so a 2400px-tall
        // screen gives 1200.
        mMaxHeight = a.getDimensionPixelSize(0, context.getResources().getDisplayMetrics().heightPixels / 2);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Asking for layout makes the new cap apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An UNSPECIFIED height, or a size above the cap, becomes AT_MOST the cap. For example,
        // EXACTLY 2000 with a cap of 1200 becomes AT_MOST 1200. A smaller size keeps its own mode.
        if (mMaxHeight > 0
                && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                        || MeasureSpec.getSize(heightSpec) > mMaxHeight)) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
