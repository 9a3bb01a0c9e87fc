package org.chromium.broearn_browser.chrome.browser.app.widget.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Entry point: bind a view or a list, set the placeholder layout and options, then show().
 */
public class Skeleton {
    private Skeleton() {
    }

    /**
     * The list shows rows of the placeholder layout in place of its adapter.
     */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    /**
     * The placeholder layout takes the view's place in its parent.
     */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
