/*
 * Wraps one RecyclerView row. The row's own view fills the width, and a LinearLayout of buttons
 * sits just off the left edge and another just off the right edge. A menu opens by scrolling this
 * frame sideways: a negative scrollX reveals the left strip and a positive one the right strip,
 * clamped to each strip's measured width. onInterceptTouchEvent decides whether a sideways drag,
 * or a tap on an open row, is taken from the children. onTouchEvent then moves the scroll and, on
 * release, starts an OverScroller animation that computeScroll advances each frame. On every
 * touch-down the owning SwipeRecyclerView is told, so it can close a different open row.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row frame with the row's content and a button strip hidden on each side. Dragging the row
 * sideways uncovers a strip; letting go past half of it opens it fully, otherwise it closes. A
 * tap on the open row closes it.
 */
class SwipeMenuLayout extends FrameLayout {
    /**
     * setMenu compares against LEFT_DIRECTION only, so any other value selects the right strip.
     */
    static final int LEFT_DIRECTION = 1;
    static final int RIGHT_DIRECTION = -1;
    private static final int SCROLL_MS = 200;

    private final LinearLayout mLeftMenu;
    private final LinearLayout mRightMenu;
    private View mContent;
    private final OverScroller mScroller;
    /**
     * Distance in pixels a finger must move before the movement counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Down position; the gap from it separates horizontal from vertical movement.
     */
    private float mDownX;
    private float mDownY;
    /**
     * X of the previous event during a drag, so each move scrolls by the change since the last
     * event.
     */
    private float mLastX;
    private boolean mDragging;
    private boolean mSwipeEnabled = true;
    /**
     * Set by the adapter wrapper. When null, touch-down notification and position mapping are
     * skipped.
     */
    SwipeRecyclerView mOwner;

    SwipeMenuLayout(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLeftMenu = new LinearLayout(context);
        mRightMenu = new LinearLayout(context);
        // setContentView later inserts the content at index 0, ahead of both strips.
        addView(mLeftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mRightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void setContentView(View content) {
        if (mContent != null) removeView(mContent);
        mContent = content;
        // The content always fills the frame's width but keeps its own height, or WRAP_CONTENT if
        // it had no params.
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        addView(content, 0, params);
        // The frame becomes the item view that RecyclerView measures, so it takes over the
        // content's width and height as RecyclerView params.
        ViewGroup.LayoutParams own = lp == null
                ? new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(lp.width, lp.height);
        setLayoutParams(own);
    }

    void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        // Disabling snaps the row shut at once, without animation.
        if (!enabled) scrollTo(0, 0);
    }

    /**
     * Fills one side with buttons; taps report through listener with the row's holder position.
     */
    void setMenu(int direction, SwipeMenu menu, RecyclerView.ViewHolder holder,
            OnItemMenuClickListener listener) {
        LinearLayout strip = direction == LEFT_DIRECTION ? mLeftMenu : mRightMenu;
        // Old buttons are removed first because the same frame is rebound with new menus. An empty
        // menu leaves the strip childless, which makes its width count as 0 and blocks swiping to
        // that side.
        strip.removeAllViews();
        if (menu == null || !menu.hasMenuItems()) return;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(item.getTextSize());
            if (item.getBackground() != null) button.setBackground(item.getBackground());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(), item.getHeight());
            params.gravity = Gravity.CENTER_VERTICAL;
            // Each button captures its own index, reported to the bridge as the button's position
            // on its side.
            final int index = i;
            button.setOnClickListener(v -> {
                if (listener == null) return;
                // The position is read when the button is tapped, not when the row is bound, so
                // changes since binding are reflected. When the row has an owner, the owner's
                // absolute position is used. A negative result, such as NO_POSITION for a row
                // being removed, drops the tap.
                int position = holder.getBindingAdapterPosition();
                if (mOwner != null) position = mOwner.toUserPosition(holder);
                if (position < 0) return;
                listener.onItemClick(new SwipeMenuBridge(this, direction, index), position);
            });
            strip.addView(button, params);
        }
    }

    private int leftWidth() {
        // A strip with no buttons counts as zero wide, whatever it measured.
        return mLeftMenu.getChildCount() == 0 ? 0 : mLeftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return mRightMenu.getChildCount() == 0 ? 0 : mRightMenu.getMeasuredWidth();
    }

    boolean isMenuOpen() {
        // Any nonzero scroll counts as open, including a row partway through an animation.
        return getScrollX() != 0;
    }

    void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x over 200 ms. Invalidating makes computeScroll run
        // on the next frame.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SCROLL_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended, which stops the frame loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContent == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The frame's height is the content's measured height. The strips are measured at exactly
        // that height and at their natural width.
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width, the frame takes the content's width rather than the spec's
        // size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = mContent.getMeasuredWidth();
        }
        int height = mContent.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mLeftMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
        mRightMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContent == null) return;
        int width = right - left;
        int height = bottom - top;
        // Example: a row 1080 wide with a 240 wide right strip places the strip at 1080..1320. A
        // scrollX of 240 then shows it at 840..1080. The left strip likewise spans -width..0.
        mContent.layout(0, 0, width, mContent.getMeasuredHeight());
        mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, height);
        mRightMenu.layout(width, 0, width + mRightMenu.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                // The owner is notified before the open-row check, so another open row starts
                // closing on this same touch-down.
                if (mOwner != null) mOwner.onRowTouched(this);
                // A tap on the open row only closes it.
                if (isMenuOpen() && ev.getX() < getWidth() - getScrollX() && ev.getX() > -getScrollX()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag needs at least one non-empty strip and horizontal travel that both passes
                // the slop and exceeds the vertical travel. Disallowing intercept keeps the
                // RecyclerView from turning the gesture into a vertical scroll.
                if (mSwipeEnabled && (leftWidth() > 0 || rightWidth() > 0)
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down makes later moves arrive here when no child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // On this path, a drag starts on horizontal distance past the slop alone.
                if (!mDragging) {
                    float dx = ev.getX() - mDownX;
                    if (mSwipeEnabled && Math.abs(dx) > mTouchSlop) {
                        mDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX toward the right strip. Example:
                    // scrollX 0 and a 50 px move left give target 50, clamped to the range
                    // -leftWidth..rightWidth.
                    int target = (int) (getScrollX() - (ev.getX() - mLastX));
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), target)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    int x = getScrollX();
                    // Snaps to open or closed at the strip's half width. Example: with a 240 wide
                    // right strip, a scrollX of 130 (over 120) opens to 240, and 100 closes to 0.
                    // The left side mirrors this with negative values.
                    if (x > 0) {
                        smoothScrollTo(x > rightWidth() / 2 ? rightWidth() : 0);
                    } else if (x < 0) {
                        smoothScrollTo(-x > leftWidth() / 2 ? -leftWidth() : 0);
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
