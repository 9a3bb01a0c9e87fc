/*
 * Draws a circular progress ring: a translucent full circle as the track and, over it, a gradient
 * arc that starts at the top and sweeps clockwise by progress × 360°. init() builds both paints
 * and the gradient once; setProgress() stores the fraction and calls invalidate() so onDraw
 * repaints.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import org.chromium.ui.base.ViewUtils;

public class GradientProgressView extends View {
    private SweepGradient sweepGradient;
    private Paint bgPaint;
    private Paint pgPaint;

    /**
     * Not clamped; 0.25 draws a quarter arc from 12 to 3 o'clock.
     */
    private float progress; // [0f,1f] 百分比形式

    public GradientProgressView(Context context) {
        this(context, null);
    }

    public GradientProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 1. 渐变色
     * 2. 背景圆环的画笔
     * 3. 渐变的进度圆环画笔
     */
    private void init() {
        // 1. 渐变色
        int[] colors = {Color.parseColor("#FFF61F"),Color.parseColor("#58FF69"),Color.parseColor("#57FFCD"),Color.parseColor("#FFF61F")};
        // Built in the constructor while width and height are still 0, so the gradient is centred
        // at the origin; onDraw translates the canvas to the view centre, which puts that origin
        // at the ring's centre. The first and last colors match, so the sweep joins without a
        // seam.
        sweepGradient = new SweepGradient(getWidth()/2,getHeight()/2, colors, null);

        // 2. 背景圆环画笔初始化
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(ViewUtils.dpToPx(getContext(),2));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        // background color
        bgPaint.setColor(Color.parseColor("#19F7F7F7"));

        // 3. 渐变进度色圆圈
        pgPaint = new Paint();
        pgPaint.setAntiAlias(true);
        pgPaint.setStyle(Paint.Style.STROKE);
        pgPaint.setStrokeCap(Paint.Cap.ROUND);
        pgPaint.setStrokeWidth(ViewUtils.dpToPx(getContext(),2));
        pgPaint.setShader(sweepGradient);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the stroke is subtracted so the stroke stays inside the view: a 100×80 px view with
        // a 4 px stroke gives radius 38, outer edge at 40.
        float radius = Math.min(getWidth(), getHeight())/2f - bgPaint.getStrokeWidth()/2f;

        // canvas平移到view的中心
        canvas.translate(getWidth()/2, getHeight()/2);
        RectF rectF = new RectF(-radius,-radius,radius,radius);

        // 1. 绘制背景圆圈
        canvas.drawArc(rectF,0,360,false, bgPaint);

        // 2. 绘制渐变圆圈
        canvas.drawArc(rectF,-90,360*progress,false, pgPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // 重绘
        invalidate();
    }
}
