/*
 * Keeps one floating ball view over an activity's window and positions it through WindowManager
 * layout updates. show adds the view at a spot derived from FloatBallConfig ratios, wires click
 * and drag handling and reports an exposure event. Drags move the ball directly, while drag ends,
 * collapse clicks and a one-second timer run autoHideToEdge, which snaps the ball to the nearer
 * side and then slides it mostly off screen behind an edge bar. The snap helpers first set the
 * side targets hiddenX, edgeX and partialHiddenX, which the animators then read. dismiss removes
 * the view and clears it so that show can run again.
 */
package com.xiaomi.billingclient.floatball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.billingclient.core.BillingManager;
import com.xiaomi.billingclient.floatball.controller.model.FloatBallConfig;
import com.xiaomi.billingclient.floating.FloatBallView;
import com.xiaomi.billingclient.util.DisplayUtils;
import com.xiaomi.billingclient.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatBallManager {

    private static final String TAG = "a";

    //移动位置时长
    private static final int SLIDE_DURATION_MS = 200;

    //悬浮球大小
    private static final int BALL_SIZE = DisplayUtils.dpToPx(60.0F);

    //贴边时与屏幕边缘的间距
    private static final  int EDGE_MARGIN = DisplayUtils.dpToPx(5.0F);

    //移动位置时长
    private static final int SNAP_DURATION_MS = 200;

    //贴边启动延时
    private static final int DELAY_MS = 1000;

    /**
     * This has the same value as BALL_SIZE, but it is used for vertical limits, while BALL_SIZE is
     * used for horizontal targets.
     */
    private static final int BALL_DIAMETER = BALL_SIZE;

    //隐藏位置时长
    private static final int HIDE_DURATION_MS = 200;


    /**
     * Null means no ball is shown: show returns early while this is set, and dismiss clears it.
     */
    private FloatBallView floatBallView;

    /**
     * The application context is set in show and read by getScreenWidth and getScreenHeight, so no
     * sizing runs correctly before show.
     */
    private Application app;

    /**
     * This is taken from the activity passed to show and is used for every add, update and remove
     * of the ball.
     */
    private WindowManager windowManager;

    private FloatBallConfig displayConfig;

    /**
     * Holds the most recent sequence only; cancelAnimation can stop only this one.
     */
    private AnimatorSet animatorSet;

    /**
     * Holder idiom: INSTANCE is created when get is first called, and the JVM's
     * class-initialization locking makes that creation happen once even across threads.
     */
    public static class InstanceHolder {
        private static final FloatBallManager INSTANCE = new FloatBallManager();

        private InstanceHolder() {
        }

        public static FloatBallManager get() {
            return InstanceHolder.INSTANCE;
        }
    }

    private FloatBallManager() {

    }

    //贴边位置
    private int hiddenX;

    //边界值
    private int edgeX;

    //隐藏位置
    private int partialHiddenX;

    public static FloatBallManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 展示悬浮球
     */
    public void show(WeakReference<Activity> weakReference, FloatBallConfig displayConfig, Runnable onFloatBallClick) {
        //这里只需要调用一次即可
        if (null != floatBallView) {
            // A second call does nothing while a ball exists, even if it comes from a different
            // activity or config.
            Logger.info(TAG, "show 方法只能调用一次");
            return;
        }

        // The activity is only weakly held, so it is fetched once and checked before any window
        // work.
        final Activity act = weakReference.get();
        if (Logger.isActivityInvalid(act)) {
            return;
        }

        // The application context outlives the activity and is what the screen-size helpers are
        // given.
        app = (Application) act.getApplicationContext();

        this.displayConfig = displayConfig;

        //获取WindowManager
        windowManager = act.getWindowManager();
        //添加悬浮球
        floatBallView = new FloatBallView(app);
        // createLayoutParams reads screen sizes through app, which is why app must be assigned
        // before this line.
        windowManager.addView(floatBallView, createLayoutParams(this.displayConfig));
        floatBallView.prepare();

        //延时贴边
        floatBallView.postDelayed(this::autoHideToEdge, 1000);
        // A collapse click restarts the snap-and-hide sequence. An expand click moves the ball out
        // to the edge first and then runs the caller's callback, which may be null.
        floatBallView.setOnClickListener(new FloatBallView.ClickListener() {
            @Override
            public void onCollapse(View v) {
                autoHideToEdge();
            }

            @Override
            public void onExpand(View v) {
                expandFromEdge();
                if (onFloatBallClick != null) {
                    onFloatBallClick.run();
                }
            }
        });
        // A drag on a collapsed ball shows the ball and hides the edge bar before moving, so the
        // user always drags the full ball.
        floatBallView.setOnDetectDragListener(new FloatBallView.DragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                if (floatBallView.getFloatBallVisibility() != View.VISIBLE) {
                    floatBallView.setFloatBallVisibility(View.VISIBLE);
                }

                if (floatBallView.getEdgeBarVisibility() == View.VISIBLE) {
                    floatBallView.setEdgeBarVisibility(View.GONE);
                }

                moveBy(dx, dy);
             }

            // Releasing a drag snaps the ball to whichever side its current x is nearer.
            @Override
            public void onDragEnd() {
                autoHideToEdge();
            }
        });

        //上报曝光
        reportExposure();
    }

    /**
     * 移除悬浮球
     */
    public void dismiss() {
        // Stops any running sequence before the view is removed.
        cancelAnimation();
        if (null != floatBallView) {
            // The view is removed only if it is still attached, so a second dismiss or one after
            // detachment does not remove it twice.
            if (floatBallView.isAttachedToWindow() && null != windowManager) {
                windowManager.removeViewImmediate(floatBallView);
            }
            // Clearing the reference allows show to add a new ball; app and windowManager keep
            // their old values until then.
            floatBallView = null;
        }
    }

    /**
     * 执行动画，更新悬浮球位置
     */
    private void applyAnimatedPosition(WindowManager.LayoutParams layoutParams, ValueAnimator animator) {
        //获取贴边X
        layoutParams.x = (int) animator.getAnimatedValue();

        //判断是否有刘海屏
        if(DisplayUtils.hasNotch(app) && DisplayUtils.isNotchEnabled()){
            //获取贴边Y
            layoutParams.y = getNotchAdjustedY(windowManager, layoutParams.y);
        }

        // This clamps the ball above the navigation bar. For example, with a 2400 px screen, a 120
        // px nav bar and a 180 px ball, y is capped at 2100.
        final int limitedY = getScreenHeight() - DisplayUtils.getNavBarHeight() - BALL_DIAMETER;
        if (layoutParams.y > limitedY) {
            layoutParams.y = limitedY;
        }
        // Animation frames that arrive after the view is detached only change the params and are
        // not applied.
        if (floatBallView != null && floatBallView.isAttachedToWindow()) {
            windowManager.updateViewLayout(floatBallView, layoutParams);
        }
    }

    /**
     * Only a running set is cancelled; a finished or never-started set is left as is.
     */
    private void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * 以固定横坐标 300 判断左右侧的贴边状态
     */
    private void snapEdgeStateAlt(int screenWidth, ImageView edgeBarView, WindowManager.LayoutParams layoutParams,
                                  FrameLayout.LayoutParams edgeBarLayoutParams) {
        // Chooses the side with a fixed 300 px threshold rather than the screen midpoint used by
        // snapEdgeState. With a 180 px ball, the left targets are edgeX = -180 and partialHiddenX
        // = -120, leaving 60 px visible. The edge bar's gravity and rotation flip only when the
        // side changes, so the two stay in step.
        if (layoutParams.x < 300) { // 当前在左侧时
            this.hiddenX = EDGE_MARGIN;
            this.edgeX = -BALL_SIZE;
            this.partialHiddenX = this.edgeX * 2 / 3;
            if (edgeBarLayoutParams.gravity == Gravity.START) {
                edgeBarLayoutParams.gravity = Gravity.END;
                edgeBarView.animate().rotationBy(180).start();
            }
        } else {
            this.hiddenX = screenWidth - BALL_SIZE - EDGE_MARGIN;
            this.edgeX = screenWidth;
            this.partialHiddenX = this.edgeX - BALL_SIZE / 3;
            if (edgeBarLayoutParams.gravity == Gravity.END) {
                edgeBarLayoutParams.gravity = Gravity.START;
                edgeBarView.animate().rotationBy(180).start();
            }
        }
    }

    /**
     * 上报悬浮球曝光
     */
    private void reportExposure() {
        // The event name is sent both as the reportEvent argument and inside the params object.
        JSONObject params = new JSONObject();
        try {
            params.put("event_name", "cashier_item_exposure");
            params.put("item_type", "Floating");
            BillingManager.getInstance().reportEvent("cashier_item_exposure", params);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the first cutout rectangle once on Android Q and later and reuses its top and bottom
     * after both are positive. If y falls inside that band, it moves to 100 px above the top. For
     * example, with top 20 and bottom 100, y = 50 becomes -80; with no cutout, y is returned
     * unchanged.
     */
    public int getNotchAdjustedY(WindowManager windowManager, int moveLimitY) {
        List<Rect> rects = null;
        if (mNotchRectTop > 0 && mNotchRectBottom > 0) {
            Logger.info("TAG = ","mNotchRectTop = " + mNotchRectTop + "\tmNotchRectBottom = " + mNotchRectBottom);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Display display = windowManager.getDefaultDisplay();
            DisplayCutout displayCutout = display.getCutout();
            if (displayCutout == null) return moveLimitY;
            rects = displayCutout.getBoundingRects();
            if (null != rects && rects.size() > 0) {
                mNotchRectTop = rects.get(0).top;
                mNotchRectBottom = rects.get(0).bottom;
            }
        }
        if (moveLimitY >= mNotchRectTop && moveLimitY <= mNotchRectBottom) {
            //如果当前高度在刘海屏内部，直接贴边到判断出来的刘海屏高度上
            moveLimitY = mNotchRectTop - 100;
        }

        return moveLimitY;
    }


    /**
     * Cached cutout bounds; a value of zero means they have not been read yet.
     */
    private int mNotchRectTop = 0;
    private int mNotchRectBottom = 0;

    private int getScreenWidth() {
        return DisplayUtils.getScreenWidth(app);
    }

    private int getScreenHeight() {
        return DisplayUtils.getScreenHeight(app);
    }

    /**
     * 显示悬浮球并移到边界位置
     */
    public void expandFromEdge() {
        // Unlike autoHideToEdge, this jumps straight to the side position with no animation. The
        // side is chosen from the current x, so a ball collapsed on the left at a negative x
        // expands on the left.
        if (floatBallView == null) {
            return;
        }

        cancelAnimation();

        floatBallView.setFloatBallVisibility(View.VISIBLE);
        floatBallView.setEdgeBarVisibility(View.GONE);

        int screenWidth = getScreenWidth();

        ImageView edgeBarView = floatBallView.getEdgeBarView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatBallView.getLayoutParams();
        FrameLayout.LayoutParams edgeBarLayoutParams = (FrameLayout.LayoutParams) edgeBarView.getLayoutParams();
        animatorSet = new AnimatorSet();
        // Sets hiddenX for the side that the current x is on; the next assignment depends on this.
        snapEdgeState(screenWidth, edgeBarView, layoutParams, edgeBarLayoutParams);

        layoutParams.x = this.hiddenX;
        if (floatBallView.isAttachedToWindow()) {
            windowManager.updateViewLayout(floatBallView, layoutParams);
        }
    }

    /**
     * 从边界位置收起到部分隐藏位置，并显示边条
     */
    public void collapseToEdge() {
        // Chooses the side with the 300 px rule, then slides from fully off screen (edgeX) back to
        // partialHiddenX over the default animator duration. The ball is hidden and the edge bar
        // shown as soon as the slide starts.
        if (floatBallView == null) {
            return;
        }

        cancelAnimation();

        int screenWidth = getScreenWidth();

        ImageView edgeBarView = floatBallView.getEdgeBarView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatBallView.getLayoutParams();
        FrameLayout.LayoutParams edgeBarLayoutParams = (FrameLayout.LayoutParams) edgeBarView.getLayoutParams();
        animatorSet = new AnimatorSet();
        snapEdgeStateAlt(screenWidth, edgeBarView, layoutParams, edgeBarLayoutParams);
        ValueAnimator partialHiddenXAnimator = ObjectAnimator.ofInt(edgeX, partialHiddenX);
        partialHiddenXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatBallView.setFloatBallVisibility(View.GONE);
                floatBallView.setEdgeBarVisibility(View.VISIBLE);
            }
        });
        partialHiddenXAnimator.addUpdateListener(animator -> applyAnimatedPosition(layoutParams, animator));
        animatorSet.playSequentially(partialHiddenXAnimator);
        animatorSet.start();
    }

    /**
     * Cancels any snap sequence first so it does not overwrite the drag position. The float deltas
     * are added to int fields, so fractions are truncated.
     */
    private void moveBy(float dx, float dy) {
        cancelAnimation();

        if (floatBallView == null) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatBallView.getLayoutParams();
        params.x += dx;
        params.y += dy;

        int screenWidth = getScreenWidth();

        int screenHeight = getScreenHeight();

        // x is clamped to 0 through screenWidth minus the view width, and y to 0 through
        // screenHeight minus the view height. For example, on a 1080 px screen a 180 px view at x
        // = 950 with dx = 40 ends at 900.
        if (params.x < 0) {
            params.x = 0;
        }
        if (params.y < 0) {
            params.y = 0;
        }

        if (params.x + floatBallView.getWidth() > screenWidth) {
            params.x = screenWidth - floatBallView.getWidth();
        }
        if (params.y + floatBallView.getHeight() > screenHeight) {
            params.y = screenHeight - floatBallView.getHeight();
        }
        windowManager.updateViewLayout(floatBallView, params);
    }

    /**
     * 自动贴边动画
     */
    private void autoHideToEdge() {
        // Runs three steps in order. For example, on a 1080 px screen with a 180 px ball, a 15 px
        // margin and x = 700, the ball is on the right side, so it moves to 885 in 200 ms, waits 1
        // s, slides to 1080 (fully off screen) in 200 ms, and then comes back to 1020 with only
        // the edge bar visible.
        if (floatBallView == null) {
            return;
        }
        floatBallView.setFloatBallVisibility(View.VISIBLE);

        floatBallView.setEdgeBarVisibility(View.GONE);

        int screenWidth = getScreenWidth();

        ImageView edgeBarView = floatBallView.getEdgeBarView();

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatBallView.getLayoutParams();
        FrameLayout.LayoutParams edgeBarLayoutParams = (FrameLayout.LayoutParams) edgeBarView.getLayoutParams();

        // The old sequence is cancelled before snapEdgeState writes new side targets and before a
        // new set replaces the reference.
        cancelAnimation();
        animatorSet = new AnimatorSet();
        snapEdgeState(screenWidth, edgeBarView, layoutParams, edgeBarLayoutParams);
        ValueAnimator moveAnimator = ObjectAnimator.ofInt(layoutParams.x, hiddenX).setDuration(SNAP_DURATION_MS);
        moveAnimator.addUpdateListener(animator -> applyAnimatedPosition(layoutParams, animator));
        ValueAnimator hiddenXAnimator = ObjectAnimator.ofInt(hiddenX, edgeX).setDuration(HIDE_DURATION_MS);
        // The start delay keeps the snapped ball fully visible at the edge for one second before
        // it hides.
        hiddenXAnimator.setStartDelay(DELAY_MS);
        hiddenXAnimator.addUpdateListener(animator -> applyAnimatedPosition(layoutParams, animator));

        ValueAnimator partialHiddenXAnimator = ObjectAnimator.ofInt(edgeX, partialHiddenX).setDuration(SLIDE_DURATION_MS);
        // The ball and the edge bar swap at the start of the last step, while the view is still
        // fully off screen.
        partialHiddenXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatBallView.setFloatBallVisibility(View.GONE);
                floatBallView.reset();
                floatBallView.setEdgeBarVisibility(View.VISIBLE);
            }
        });
        partialHiddenXAnimator.addUpdateListener(animator -> applyAnimatedPosition(layoutParams, animator));
        animatorSet.playSequentially(moveAnimator, hiddenXAnimator, partialHiddenXAnimator);
        animatorSet.start();
    }

    /**
     * 设置状态信息
     */
    private void snapEdgeState(int screenWidth, ImageView edgeBarView, WindowManager.LayoutParams layoutParams,
                               FrameLayout.LayoutParams edgeBarLayoutParams) {
        // Compares the ball's left edge with (screenWidth - BALL_SIZE) / 2, which is the same as
        // comparing the ball's centre with the screen centre. For example, on a 1080 px screen
        // with a 180 px ball the split is 450, so x = 400 snaps left and x = 500 snaps right.
        if (layoutParams.x < (screenWidth - BALL_SIZE) / 2f) { // 当前在左侧时，进行左侧动画
            this.hiddenX = EDGE_MARGIN;
            this.edgeX = -BALL_SIZE;
            this.partialHiddenX = this.edgeX * 2 / 3;
            if (edgeBarLayoutParams.gravity == Gravity.START) {
                edgeBarLayoutParams.gravity = Gravity.END;
                edgeBarView.animate().rotationBy(180).start();
            }
        } else {
            this.hiddenX = screenWidth - BALL_SIZE - EDGE_MARGIN;
            this.edgeX = screenWidth;
            this.partialHiddenX = this.edgeX - BALL_SIZE / 3;
            if (edgeBarLayoutParams.gravity == Gravity.END) {
                edgeBarLayoutParams.gravity = Gravity.START;
                edgeBarView.animate().rotationBy(180).start();
            }
        }
    }

    /**
     * 按照比例展示主题悬浮球
     */
    private WindowManager.LayoutParams createLayoutParams(FloatBallConfig displayConfig) {

        // This uses app for screen sizes, so app must be set first.
        int screenWidth = getScreenWidth();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //创建悬浮球
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        //透明效果
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Not focusable, so key input stays with the activity's own window.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不获取焦点

        // With START | TOP gravity, x and y are offsets from the top-left corner, which all the
        // position math here assumes.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        //x起始位置
        if (displayConfig.getXRatio() <= 0.5) {
            // Ratios of 0.5 or less add the margin, and larger ratios subtract the ball and the
            // margin. On a 1080 px screen with a 180 px ball, ratio 0 gives 15 and ratio 1 gives
            // 885, the same as the left and right hiddenX.
            layoutParams.x = (int) (screenWidth * displayConfig.getXRatio() + EDGE_MARGIN);
        } else {
            layoutParams.x = (int) (screenWidth * displayConfig.getXRatio() - BALL_SIZE - EDGE_MARGIN);
        }

        //y坐标
        if (displayConfig.getYRatio() <= 0f) {
            // A ratio of 0 or less sits just below the status bar, and 1 or more uses the same
            // bottom limit as applyAnimatedPosition. Anything between centres the ball vertically
            // on the ratio; for example, 0.5 on a 2400 px screen gives 1200 - 90 = 1110.
            layoutParams.y = DisplayUtils.getStatusBarHeight();
        } else if (displayConfig.getYRatio() >= 1f) {
            layoutParams.y = getScreenHeight() - DisplayUtils.getNavBarHeight() - BALL_DIAMETER;
        } else {
            layoutParams.y = (int) (getScreenHeight() * displayConfig.getYRatio()) - (BALL_DIAMETER / 2);
        }

        // These flags let the window sit under the status bar and past the screen bounds, which
        // the negative and beyond-width hide positions depend on.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;  //Window扩展到StatusBar下边
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;  //扩展到屏幕边界之外
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Removes the default system-bar insets on Android R and later, so y is measured from
            // the real top of the screen.
            layoutParams.setFitInsetsTypes(0);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Allows the window to extend into a display cutout on the short edges.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }


        // 悬浮球大小
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

}
