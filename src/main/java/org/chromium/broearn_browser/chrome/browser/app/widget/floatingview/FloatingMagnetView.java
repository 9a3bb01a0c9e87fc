/*
 * Floating bubble whose dispatchTouchEvent runs a small state machine over the mPressed, mDragging
 * and mLongClick flags. On down it records the start positions, stops any slide and schedules a
 * long press. Moving past the touch slop turns the touch into a drag that cancels the children and
 * moves the bubble, kept inside the parent. On up or cancel, a long press either removes the
 * applets (if the finger is over the delete area) or slides back to an edge; a drag slides to the
 * nearer edge; a tap unfolds the bubble or reaches the listener and the children. MoveAnimator
 * slides frame by frame on the main looper and, when it finishes, stores the resting position in
 * FloatingView. The delete view must be supplied through setDeleteView before a long press ends
 * for deletion to be detected.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;

/**
 * Draggable floating bubble that snaps to the nearer side edge when let go. A long press shows
 * the delete area at the bottom; letting go over it removes the floating applets. A tap on a
 * bubble that can unfold (isShowFold) unfolds it; other taps reach the bubble's children.
 */
public class FloatingMagnetView extends FrameLayout {
    /**
     * Length of an edge slide in MoveAnimator.
     */
    private static final int MOVE_DURATION_MS = 400;

    private MagnetViewListener mMagnetViewListener;
    /**
     * Cleared when each long press ends, so it must be set again before the next long press can
     * delete.
     */
    private DeleleFloatView mDeleteView;
    protected MoveAnimator mMoveAnimator;

    private final int mTouchSlop;
    /**
     * Kept as a single instance so that removeCallbacks can cancel the pending long press it
     * posted.
     */
    private final Runnable mLongPressRunnable = this::onLongPressed;
    /**
     * Finger position in raw coordinates at ACTION_DOWN; drag offsets are measured from it.
     */
    private float mOriginalRawX;
    private float mOriginalRawY;
    /**
     * Bubble position at ACTION_DOWN, to which the finger's offset is added.
     */
    private float mOriginalX;
    private float mOriginalY;
    private boolean mDragging;
    private boolean mLongClick;
    private boolean mFold;
    /**
     * True between down and up or cancel; onLongPressed checks it in case it runs after the finger
     * has lifted.
     */
    private boolean mPressed;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMoveAnimator = new MoveAnimator();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
    }

    public void setDeleteView(DeleleFloatView deleteView) {
        mDeleteView = deleteView;
    }

    public boolean isNightMode() {
        int mode = getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // True only when the current configuration is in night mode.
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True from a long press until the next touch starts, so the children can ignore the tap
     * that ends a long press.
     */
    public boolean isLongClick() {
        return mLongClick;
    }

    public void setLongClick(boolean longClick) {
        mLongClick = longClick;
    }

    /**
     * Whether the bubble is unfolded.
     */
    public boolean isFold() {
        return mFold;
    }

    public void setFold(boolean fold) {
        mFold = fold;
    }

    /**
     * Whether a tap should unfold the bubble; subclasses narrow it.
     */
    public boolean isShowFold() {
        // The default is true, so every tap unfolds the bubble and never reaches onClick.
        return true;
    }

    /**
     * Empty hooks for subclasses; a tap calls showFlodAnimator when isShowFold is true.
     */
    public void showFlodAnimator() {
    }

    public void hideFlodAnimator() {
    }

    /**
     * Whether the bubble sits on the left half.
     */
    public boolean isLeft() {
        // Compares the bubble's centre with the middle of the area: in a 1080 px area, a 200 px
        // bubble at x 300 has its centre at 400 < 540, so it is on the left.
        return getX() + getWidth() / 2f < areaWidth() / 2f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                mDragging = false;
                mLongClick = false;
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                // Stops any edge slide so it does not fight the finger.
                mMoveAnimator.stop();
                // The long press fires after the system long-press timeout unless a drag or lift
                // cancels it first.
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past the slop on either axis turns the touch into a drag.
                if (!mDragging && (Math.abs(event.getRawX() - mOriginalRawX) > mTouchSlop
                        || Math.abs(event.getRawY() - mOriginalRawY) > mTouchSlop)) {
                    mDragging = true;
                    // A touch that starts as a drag can never become a long press.
                    removeCallbacks(mLongPressRunnable);
                    // Children get ACTION_CANCEL so they don't treat this touch as a click.
                    cancelChildren(event);
                    // Stops a scrolling parent from taking the gesture over mid-drag.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                // onLongPressed also sets mDragging, so after a long press the bubble follows the
                // finger without passing the slop, and the delete view is highlighted while the
                // finger is over it.
                if (mDragging) {
                    updateViewPosition(event);
                    if (mLongClick && mDeleteView != null) {
                        mDeleteView.setDeleteViewState(isInDeleteArea(event));
                    }
                    // Drag moves are used here and not passed to the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                removeCallbacks(mLongPressRunnable);
                // A cancel never deletes and never counts as a tap; it only ends a long press or
                // drag.
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                // A long press takes priority over a drag, since both set mDragging.
                if (mLongClick) {
                    cancelChildren(event);
                    finishLongPress(up && isInDeleteArea(event));
                    return true;
                }
                if (mDragging) {
                    mDragging = false;
                    moveToEdge();
                    return true;
                }
                // Tapping a bubble that can unfold cancels the children and unfolds instead of
                // clicking.
                if (up && isShowFold()) {
                    cancelChildren(event);
                    showFlodAnimator();
                    return true;
                }
                // Both the listener and, below, the children get this tap.
                if (up && mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                break;
            default:
                break;
        }
        // Passes the event to the children but always returns true, so the bubble keeps receiving
        // the rest of the touch stream.
        super.dispatchTouchEvent(event);
        return true;
    }

    private void cancelChildren(MotionEvent event) {
        // The event is copied before being changed to CANCEL, so the caller's event stays as it
        // is; the copy is recycled after use.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onLongPressed() {
        // Skips the case where the finger has already lifted or a drag has begun.
        if (!mPressed || mDragging) return;
        mLongClick = true;
        mDragging = true;
        // Shows the delete area through the FloatingView singleton.
        FloatingView.get().showDeletView();
    }

    private void finishLongPress(boolean removeApplets) {
        mDragging = false;
        // Deletion order: the delete view shows its finished state, is removed, the listener hears
        // onRemove, and then FloatingView removes the floating applets.
        if (removeApplets) {
            if (mDeleteView != null) {
                mDeleteView.setDeleteViewFinishState();
            }
            FloatingView.get().removeDeleteView(true);
            if (mMagnetViewListener != null) {
                mMagnetViewListener.onRemove(this);
            }
            FloatingView.get().remove();
        } else {
            FloatingView.get().removeDeleteView(false);
            // No deletion: the delete area is hidden and the bubble slides back to the nearer
            // edge.
            moveToEdge();
        }
        mDeleteView = null;
    }

    private boolean isInDeleteArea(MotionEvent event) {
        if (mDeleteView == null) return false;
        // The inner delete layout is hit-tested when there is one; otherwise the whole delete view
        // is used.
        View target = mDeleteView.getDeleteLayout() != null ? mDeleteView.getDeleteLayout() : mDeleteView;
        Rect rect = new Rect();
        // A delete view with no visible area can never be hit.
        if (!target.getGlobalVisibleRect(rect)) return false;
        // The finger's raw position is tested against the target's global visible rectangle.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private void updateViewPosition(MotionEvent event) {
        // New position is the start position plus the finger's offset: start x 100 with the finger
        // moved from raw 500 to 560 gives 160.
        float x = mOriginalX + event.getRawX() - mOriginalRawX;
        float y = mOriginalY + event.getRawY() - mOriginalRawY;
        // Math.max(0, …) keeps the range valid when the bubble is larger than the area, pinning it
        // at 0.
        setX(clamp(x, 0, Math.max(0, areaWidth() - getWidth())));
        setY(clamp(y, 0, Math.max(0, areaHeight() - getHeight())));
    }

    /**
     * Slides to the nearer side edge and records where the bubble rests.
     */
    public void moveToEdge() {
        // Snaps to 0 or to the right edge, whichever side the centre is on; y is only clamped into
        // range.
        float destX = isLeft() ? 0 : Math.max(0, areaWidth() - getWidth());
        float destY = clamp(getY(), 0, Math.max(0, areaHeight() - getHeight()));
        mMoveAnimator.start(destX, destY);
    }

    /**
     * Places the bubble at a saved position at once, then snaps it to the nearer edge.
     */
    public void moveToEdgeQuick(float x, float y) {
        // The saved position is applied first so that isLeft judges the side from it.
        setX(x);
        setY(y);
        float destX = isLeft() ? 0 : Math.max(0, areaWidth() - getWidth());
        setX(destX);
        // Placed at once, without MoveAnimator, so moveToEdgeEnd does not run and the position is
        // not stored again.
        setY(clamp(y, 0, Math.max(0, areaHeight() - getHeight())));
    }

    protected void moveToEdgeEnd() {
        // Runs only when a slide completes, storing where the bubble came to rest.
        FloatingView.get().setLastLocation(getX(), getY());
    }

    private int areaWidth() {
        // Uses the parent's size once the parent has been laid out, and the screen size before
        // that.
        if (getParent() instanceof ViewGroup && ((ViewGroup) getParent()).getWidth() > 0) {
            return ((ViewGroup) getParent()).getWidth();
        }
        return SystemUtils.getScreenWidth(getContext());
    }

    private int areaHeight() {
        if (getParent() instanceof ViewGroup && ((ViewGroup) getParent()).getHeight() > 0) {
            return ((ViewGroup) getParent()).getHeight();
        }
        return SystemUtils.getScreenHeight(getContext());
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending long press and any slide so that neither runs on a detached view.
        removeCallbacks(mLongPressRunnable);
        mMoveAnimator.stop();
    }

    /**
     * Frame-by-frame slide toward a target that ends after 400 ms.
     */
    protected class MoveAnimator implements Runnable {
        /**
         * Frames are posted on the main looper because they move the view.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;
        private boolean running;

        void start(float x, float y) {
            destinationX = x;
            destinationY = y;
            // Progress is measured from this start time, so restarting resets the 400 ms.
            startingTime = System.currentTimeMillis();
            running = true;
            handler.post(this);
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            // Stops sliding once the bubble has been removed from its parent.
            if (getParent() == null) {
                running = false;
                return;
            }
            // Each frame covers the remaining gap times progress: at 200 ms, progress 0.5 halves
            // the gap; at 400 ms or later, progress 1 lands exactly on the target.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / (float) MOVE_DURATION_MS);
            setX(getX() + (destinationX - getX()) * progress);
            setY(getY() + (destinationY - getY()) * progress);
            if (progress < 1) {
                handler.post(this);
            } else {
                running = false;
                // A completed slide records the resting position; a slide cut short by stop does
                // not.
                moveToEdgeEnd();
            }
        }

        void stop() {
            running = false;
            // Removing the posted runnable drops the next frame; running alone would not stop a
            // frame that is already queued.
            handler.removeCallbacks(this);
        }
    }
}
