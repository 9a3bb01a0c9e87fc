/*
 * A ring view: a faint full-circle track with a rounded accent arc over it, sweeping clockwise
 * from the top by the progress share of 360 degrees. setMaxProgress and setProgress only store the
 * value and invalidate, so onDraw repaints.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with progress out of maxProgress.
 */
public class CircleProgress extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp, shared by both paints so that the arc lies exactly on the track.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF7B61FF"));
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke, which is drawn centred on the oval's
        // edge, inside the padded bounds.
        float half = mTrackPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // A maximum of zero or less draws only the track and avoids dividing by zero.
        if (mMaxProgress > 0) {
            // Progress above the maximum gives a full ring; 25 of 100 sweeps 90 degrees, from -90
            // (the top) round to the right side.
            float sweep = 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress;
            canvas.drawArc(mOval, -90, sweep, false, mProgressPaint);
        }
    }
}
