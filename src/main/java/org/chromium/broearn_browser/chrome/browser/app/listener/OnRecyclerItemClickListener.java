/*
 * Turns the touch stream that a RecyclerView hands to its item-touch listeners into tap and
 * long-press callbacks, each carrying the holder of the row under the finger. Incoming events are
 * fed into a single gesture detector. The detector's tap and long-press handlers look up the row
 * at the event's coordinates and call the subclass hooks. Subclasses must implement onItemClick,
 * while onLongClick is optional.
 */
package org.chromium.broearn_browser.chrome.browser.app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener for a RecyclerView that reports taps and long presses on its rows, with the
 * row's holder. Touches are never consumed, so rows and scrolling still get them.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView mRecyclerView;
    /**
     * Built once and kept for the listener's life, because the detector tracks state across the
     * down, move and up events of one gesture.
     */
    private final GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(@NonNull MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderUnder(e);
                        // A tap between rows or on padding finds no child, so no callback runs.
                        if (holder != null) onItemClick(holder);
                        return true;
                    }

                    @Override
                    public void onLongPress(@NonNull MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderUnder(e);
                        if (holder != null) onLongClick(holder);
                    }
                });
    }

    private RecyclerView.ViewHolder holderUnder(MotionEvent e) {
        // The event's coordinates are relative to the RecyclerView itself, which is the space
        // findChildViewUnder expects.
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : mRecyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves every event to the RecyclerView and its rows; the detector only
        // observes them.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    /**
     * Does nothing by default, so long presses are ignored unless overridden. After a long press
     * the detector does not report a single tap up, so one press never fires both hooks.
     */
    public void onLongClick(RecyclerView.ViewHolder viewHolder) {
    }
}
