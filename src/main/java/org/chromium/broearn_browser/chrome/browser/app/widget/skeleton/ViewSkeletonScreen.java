/*
 * Replaces a view in its parent with an inflated placeholder, optionally wrapped in a
 * ShimmerLayout, at the same child index and with the view's layout params, and hide() reverses
 * the swap. A static weak map records which screen covers each view, so showing a new screen over
 * a covered view first hides the old one. Builder.show() builds the screen and shows it in one
 * step.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Puts the placeholder layout where the view was, in the same parent, place and size, until
 * hide() puts the view back.
 */
public class ViewSkeletonScreen implements SkeletonScreen {
    /**
     * The screen now covering each view, so binding a covered view again first puts it back.
     */
    private static final Map<View, WeakReference<ViewSkeletonScreen>> ACTIVE = new WeakHashMap<>();

    private final View mActualView;
    private final int mLayoutRes;
    private final boolean mShimmer;
    private final int mDuration;
    private final int mAngle;
    private final int mColor;
    /**
     * Non-null only while the placeholder is in place; it stops show() and hide() from acting
     * twice.
     */
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mLayoutRes = builder.mLayoutRes;
        mShimmer = builder.mShimmer;
        mDuration = builder.mDuration;
        mAngle = builder.mAngle;
        mColor = ContextCompat.getColor(mActualView.getContext(), R.color.kit_skeleton_shimmer);
    }

    @Override
    public void show() {
        WeakReference<ViewSkeletonScreen> ref = ACTIVE.get(mActualView);
        ViewSkeletonScreen previous = ref == null ? null : ref.get();
        // Hiding the other screen first puts the view back into its parent, so the parent lookup
        // below can find it.
        if (previous != null && previous != this) {
            previous.hide();
        }
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        // Nothing is done when the view has no parent or this screen is already showing, although
        // any earlier screen has already been hidden.
        if (parent == null || mSkeletonView != null) return;
        View placeholder = LayoutInflater.from(mActualView.getContext())
                .inflate(mLayoutRes, parent, false);
        if (mShimmer) {
            ShimmerLayout shimmer = new ShimmerLayout(mActualView.getContext(), mColor, mAngle, mDuration);
            shimmer.addView(placeholder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            placeholder = shimmer;
        }
        // The index and params are read before removal, because the index is lost once the view is
        // gone.
        int index = parent.indexOfChild(mActualView);
        ViewGroup.LayoutParams params = mActualView.getLayoutParams();
        parent.removeView(mActualView);
        // A placeholder with no id takes the view's id, so looking up that id finds the
        // placeholder meanwhile.
        if (placeholder.getId() == View.NO_ID) placeholder.setId(mActualView.getId());
        // For example, a view at index 2 of a LinearLayout is replaced at index 2 with the same
        // margins and weight.
        parent.addView(placeholder, index, params);
        mSkeletonView = placeholder;
        // The map holds its keys and values weakly, so it keeps neither the view nor the screen
        // alive.
        ACTIVE.put(mActualView, new WeakReference<>(this));
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) return;
        // If the placeholder was already taken out of its parent, the state is still reset but the
        // view is not re-added.
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            ViewGroup.LayoutParams params = mSkeletonView.getLayoutParams();
            if (mSkeletonView instanceof ShimmerLayout) {
                ((ShimmerLayout) mSkeletonView).stopShimmerAnimation();
            }
            parent.removeView(mSkeletonView);
            // The view returns at the placeholder's index, with the params the placeholder
            // borrowed from it.
            parent.addView(mActualView, index, params);
        }
        mSkeletonView = null;
        WeakReference<ViewSkeletonScreen> ref = ACTIVE.get(mActualView);
        // The entry is removed only while it still points at this screen, so a newer screen's
        // record is kept.
        if (ref != null && ref.get() == this) {
            ACTIVE.remove(mActualView);
        }
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private boolean mShimmer = true;
        /**
         * One sweep lasts 1000 ms, and the band slants 20 degrees, unless changed.
         */
        private int mDuration = 1000;
        private int mAngle = 20;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /**
         * Length of one light sweep in ms.
         */
        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        /**
         * Slant of the light band in degrees, -45 to 45.
         */
        public Builder angle(int angle) {
            mAngle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
