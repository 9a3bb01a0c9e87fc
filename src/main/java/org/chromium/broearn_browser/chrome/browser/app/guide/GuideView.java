/*
 * Draws a full-screen translucent curtain with holes cut in the shape of the given guide views.
 * onDraw fills an offscreen layer with the curtain colour, then erases a snapshot of each guide
 * view from it with DST_OUT at that view's window position. dispatchTouchEvent lets down, up and
 * other non-move events through only when their raw position falls inside a guide view's on-screen
 * bounds, and consumes everything else. setGuideViews replaces the list, schedules a redraw and
 * can fade the overlay in. onMeasure sizes the view to the display metrics.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.chromium.ui.interpolators.BakedBezierInterpolator;

public class GuideView extends View {

    /**
     * This one list feeds both the holes drawn in onDraw and the hit test in isInViews.
     */
    private List<View> guideViews = new ArrayList<>();
    float downY = 0;
    float downX = 0;

    private int TouchSlop;
    /**
     * ARGB colour: black with an alpha of 0x99, about 60% opaque.
     */
    private int mCurtainColor = 0x99000000;
    private Paint mPaint;

    public GuideView(Context context) {
        super(context, null);
        init();
    }
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The listener returns false only for ACTION_DOWN and true for every other action, so only
        // a down falls through to the view's own onTouchEvent.
        setOnTouchListener((v, event) -> event.getAction() != MotionEvent.ACTION_DOWN);
    }

    public void setGuideViews(List<View> views, boolean needAnimate) {
        guideViews.clear();
        guideViews.addAll(views);
        // postInvalidate can be called from any thread, and the next draw reads the new list.
        postInvalidate();
        // With an empty list, or with needAnimate false, alpha is left as it is; otherwise the
        // overlay fades to full alpha over 360 ms.
        if (views.size() > 0 && needAnimate) {
            animate().alpha(1).setDuration(360).setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // saveLayer gives an offscreen buffer, so DST_OUT erases only the curtain and not the
        // content beneath this view. restoreToCount then composites the result back.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        //绘制背景
        drawBackGround(canvas);
        //从背景中扣掉引导视图
        drawHollowFields(canvas);
        // restoreToCount composites the holed curtain back onto the canvas.
        canvas.restoreToCount(layerId);
    }

    private void drawBackGround(Canvas canvas) {
        //绘制背景
        mPaint.setXfermode(null);
        // The Xfermode is cleared first because drawHollowFields leaves DST_OUT set on the shared
        // paint from the previous frame.
        mPaint.setColor(mCurtainColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    private void drawHollowFields(Canvas canvas) {
        //绘制视图依靠这个PorterDuffXfermode 显示
        mPaint.setColor(Color.WHITE);
        // DST_OUT removes curtain pixels in proportion to the snapshot's alpha. Opaque parts of
        // each view become clear holes, and transparent parts leave the curtain intact.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        for (View view : guideViews) {
            // The drawing cache is turned on only long enough to take a snapshot of the view, on
            // every frame and for each view.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache()); //获取view快照
            view.setDrawingCacheEnabled(false);
            int location[] = new int[]{0, 0};
            // The view's window coordinates are used directly as canvas coordinates for the hole.
            view.getLocationInWindow(location);
            canvas.drawBitmap(bitmap, location[0], location[1], mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The Y of each down is kept for the slop comparison in later MOVE events.
            downY = event.getY(); //获取点下时的坐标Y值
        }
        // A MOVE event returns true whether or not it passes the slop, so moves are never passed
        // on to super.
        if (event.getAction() == MotionEvent.ACTION_MOVE) { //如果是移动数值变化
            float endY = event.getY(); //获取移动时的坐标Y值
            float endX = event.getX();
            //移动距离大于常量值时 触发移动事件 否则会和点击事件造成冲突
            if (Math.abs(endY - downY) > TouchSlop ||
                    Math.abs(endX - downX) > TouchSlop) {
                return true;
            }
        } else if (isInViews(event)) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    private boolean isInViews(MotionEvent event) {
        for (View view : guideViews) {
            int[] location = new int[]{0, 0};
            view.getLocationOnScreen(location);
            // Bounds are inclusive and in screen coordinates to match getRawX and getRawY. For
            // example, a view at (100,200) sized 50x40 accepts a raw point at (150,240) but not
            // one at (151,240).
            if (location[0] <= event.getRawX() && (location[0] + view.getWidth()) >= event.getRawX()
             && location[1] <= event.getRawY() && (location[1] + view.getHeight()) >= event.getRawY()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size always comes from the default display metrics.
        setMeasuredDimension((getScreenWidth(getContext())), getScreenHeight(getContext()));
    }

    /** 获取当前屏幕宽度 */
    static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /** 获取当前屏幕高度 */
    static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
