package org.chromium.broearn_browser.chrome.browser.app.download.seekbar;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for the download lists, whose data change from download callbacks between
 * a change and its notification: a layout pass that meets such a list skips the pass (the
 * RecyclerView's "Inconsistency detected" IndexOutOfBoundsException) and the next notification
 * lays the rows out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The list changed under the pass; see the class comment.
        }
    }
}
