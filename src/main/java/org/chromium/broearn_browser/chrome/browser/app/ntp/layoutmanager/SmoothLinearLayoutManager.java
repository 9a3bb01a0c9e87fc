/*
 * A LinearLayoutManager whose smooth scrolls last a fixed time given at construction rather than a
 * time based on distance. smoothScrollToPosition starts a scroller that returns that time for
 * every scroll step.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    private int time;

    public SmoothLinearLayoutManager(Context context, int time) {
        super(context);
        this.time = time;
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int time) {
        super(context, orientation, reverseLayout);
        this.time = time;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller per call, since one LinearSmoothScroller instance targets a single
        // position.
        scroller mscroller = new scroller(recyclerView.getContext(), time);
        mscroller.setTargetPosition(position);
        startSmoothScroll(mscroller);
    }

    public static class scroller extends LinearSmoothScroller {
        private int time;

        public scroller(Context context, int time) {
            super(context);
            this.time = time;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return time;
        }
    }
}
