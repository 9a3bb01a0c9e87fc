/*
 * Swaps a RecyclerView's adapter for a placeholder adapter that inflates one layout a fixed number
 * of times, each row optionally wrapped in a ShimmerLayout, and puts the real adapter back on
 * hide(). The Builder collects the options, and its show() builds the screen and shows it in one
 * step. The frozen option suppresses layout while the placeholders are up, and hide() lifts that
 * suppression before restoring the adapter.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

/**
 * Shows count rows of the placeholder layout in the list instead of its adapter, until hide()
 * gives the list back its adapter. A frozen list does not scroll meanwhile.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter<?> mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        // The shimmer colour is looked up once, from the list's context, and every placeholder row
        // shares it.
        int color = ContextCompat.getColor(mRecyclerView.getContext(), R.color.kit_skeleton_shimmer);
        mSkeletonAdapter = new SkeletonAdapter(builder.mLayoutRes, builder.mCount, builder.mShimmer,
                color, builder.mAngle, builder.mDuration);
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        // Suppression is skipped when show() runs during a layout pass, so in that case a frozen
        // list stays unsuppressed.
        if (!mRecyclerView.isComputingLayout() && mFrozen) {
            mRecyclerView.suppressLayout(true);
        }
    }

    @Override
    public void hide() {
        // Lifted before the swap so the real rows can be laid out; without it a frozen list would
        // stay frozen over its real content.
        mRecyclerView.suppressLayout(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        /**
         * Stays null unless adapter() is called, and hide() passes this value to setAdapter as it
         * is.
         */
        private RecyclerView.Adapter<?> mActualAdapter;
        /**
         * Set by load(); every placeholder row inflates this layout.
         */
        private int mLayoutRes;
        /**
         * Ten placeholder rows unless count() changes it.
         */
        private int mCount = 10;
        private boolean mShimmer = true;
        private boolean mFrozen = true;
        /**
         * One light sweep lasts 1000 ms by default.
         */
        private int mDuration = 1000;
        /**
         * ShimmerLayout clamps this slant to the range -45 to 45 degrees.
         */
        private int mAngle = 20;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /**
         * The adapter the list gets back on hide().
         */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder load(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder count(int count) {
            mCount = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder angle(int angle) {
            mAngle = angle;
            return this;
        }

        /**
         * The screen is returned so the caller can hide() it later.
         */
        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mLayoutRes;
        private final int mCount;
        private final boolean mShimmer;
        private final int mColor;
        private final int mAngle;
        private final int mDuration;

        SkeletonAdapter(int layoutRes, int count, boolean shimmer, int color, int angle, int duration) {
            mLayoutRes = layoutRes;
            mCount = count;
            mShimmer = shimmer;
            mColor = color;
            mAngle = angle;
            mDuration = duration;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the row keeps the layout params of
            // its XML root.
            View row = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            if (mShimmer) {
                ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(), mColor, mAngle, mDuration);
                // The shimmer frame takes the row's params so it fills the same space in the list,
                // and the row is stretched to fill the frame.
                ViewGroup.LayoutParams params = row.getLayoutParams();
                shimmer.setLayoutParams(params);
                shimmer.addView(row, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                row = shimmer;
            }
            // Placeholder rows carry no data, so an anonymous holder is enough.
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Fixed by the builder, ten by default, whatever the real adapter's size.
            return mCount;
        }
    }
}
