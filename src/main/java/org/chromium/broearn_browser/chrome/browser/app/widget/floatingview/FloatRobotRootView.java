/*
 * A FrameLayout that can be dragged around the screen and snaps to the nearest side edge when let
 * go. On touch down it records the start positions, refreshes the bounds, stops any snap in
 * progress and tells the move listener. Move events reposition it within clamped bounds. Up or
 * cancel starts MoveAnimator, which steps toward the edge on the main looper. A release within the
 * touch slop of the down point also counts as a click; moveIng and moveToEdgeEnd are hooks for
 * subclasses.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;

public class FloatRobotRootView extends FrameLayout {

    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    /**
     * mScreenWidth is the screen width minus the view width, that is, the largest allowed X.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    protected MoveAnimator mMoveAnimator;
    private Context mContext;

    /**
     * MARGIN_EDGE is in dp from the sides. MARGIN_EDGE_V clamps the top as raw pixels but the
     * bottom as dp.
     */
    public static final int MARGIN_EDGE = 0;
    public static final int MARGIN_EDGE_V = 100;

    private float xDownInScreen;
    private float yDownInScreen;
    private float xUpScreen;
    private float yUpScreen;

    private FloatClickListener mClickListener;
    private FloatMoveListener mFloatMoveListener;
    // 是否正在拖动中
    private boolean onTouch = false;

    public void setFloatClickListener(FloatClickListener listener) {
        mClickListener = listener;
    }

    public void setFloatMoveListener(FloatMoveListener listener) {
        mFloatMoveListener = listener;
    }

    public FloatRobotRootView(Context context) {
        this(context, null);
    }

    public FloatRobotRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before layout, when getWidth() is 0, so mScreenWidth is the full screen width
     * until the first touch down.
     */
    public FloatRobotRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mMoveAnimator = new MoveAnimator();
        setClickable(true);
        updateSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Always returns false; FloatRobotView overrides this and returns true so it keeps
        // receiving move and up events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouch = true;
                changeOriginalTouchParams(event);
                updateSize();
                // The snap animation is stopped so it does not fight the new drag.
                mMoveAnimator.stop();
                dealMoveEvent();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                // Up coordinates start equal to down ones, so a tap with no move events still
                // counts as a click.
                xUpScreen = xDownInScreen;
                yUpScreen = yDownInScreen;
                break;
            case MotionEvent.ACTION_MOVE:
                xUpScreen = event.getRawX();
                yUpScreen = event.getRawY();
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // The snap starts before the click check, and a click still fires alongside it.
                moveToEdge();
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                onTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moveToEdge();
                onTouch = false;
                break;
        }
        return false;
    }

    protected void moveIng() {

    }

    protected void dealClickEvent() {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    public boolean isOnTouch() {
        return onTouch;
    }

    private void dealMoveEvent() {
        if (mFloatMoveListener != null) {
            mFloatMoveListener.onMove(this);
        }
    }


    private boolean isOnClickEvent() {
        int mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // A click means both axes moved at most the touch slop. With a 24px slop, a 10px x and
        // 30px y movement is not a click.
        if (Math.abs(xDownInScreen - xUpScreen) <= mTouchSlop
                && Math.abs(yDownInScreen - yUpScreen) <= mTouchSlop) {
            return true;
        }
        return false;
    }

    private void updateViewPosition(MotionEvent event) {
        // 更新浮动窗口位置参数
        float moveX = mOriginalX + event.getRawX() - mOriginalRawX;
        moveIng();
        // 限定悬浮窗口的移动位置范围
        if (moveX <= 0) {
            moveX = 0;
        }
        setX((moveX > mScreenWidth) ? mScreenWidth : moveX);
        float moveY = mOriginalY + event.getRawY() - mOriginalRawY;
        // Y is clamped below at 100px and above at screen height minus view height minus 100dp.
        // For example, a moveY of 50 becomes 100.
        if (moveY <= MARGIN_EDGE_V) {
            moveY = MARGIN_EDGE_V;
        }
        setY(moveY > mScreenHeight - getHeight() - dp2px(MARGIN_EDGE_V) ?
                mScreenHeight - getHeight() - dp2px(MARGIN_EDGE_V)
                : moveY);
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    protected void updateSize() {
        mScreenWidth = SystemUtils.getScreenWidth(getContext()) - getWidth();
        mScreenHeight = SystemUtils.getScreenHeight(getContext());
    }

    public void moveToEdge() {
        // The target X is 0 or mScreenWidth, since MARGIN_EDGE is 0; Y stays where it is.
        float moveDistance = isNearestLeft() ? dp2px(MARGIN_EDGE) : mScreenWidth - dp2px(MARGIN_EDGE);
        mMoveAnimator.start(moveDistance, getY());
    }

    protected void moveToEdgeEnd() {

    }

    protected boolean isNearestLeft() {
        // Compares X with half the largest X. With a 1080px screen and a 200px view the split is
        // at 440.
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }

    protected class MoveAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops stepping once the view's hierarchy is detached.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Progress reaches 1 after 400ms. Each frame moves that fraction of the remaining gap,
            // for example a quarter at 100ms, and lands exactly on the target at 1.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            } else {
                moveToEdgeEnd();
            }
        }

        /**
         * Called on touch down so a pending snap frame does not move the view.
         */
        private void stop() {
            handler.removeCallbacks(this);
        }
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    protected int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dpValue * scale + 0.5f);
    }
}
