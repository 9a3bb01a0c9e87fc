package org.chromium.broearn_browser.chrome.browser.app.download.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that shows its percentage in a bubble above the filled end (the
 * download tools' progress).
 */
public class BubbleProgressBar extends ProgressBar {
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBubble = new RectF();
    private final Rect mTextBounds = new Rect();
    private final float mBubbleHeight;

    public BubbleProgressBar(Context context) {
        this(context, null);
    }

    public BubbleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public BubbleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBubbleHeight = dp(22);
        mBubblePaint.setColor(Color.parseColor("#2B6BFF"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setMax(100);
        // Room above the bar for the bubble.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (mBubbleHeight + dp(4)),
                getPaddingRight(), getPaddingBottom());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax() - getMin();
        if (max <= 0) return;
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + track * (getProgress() - getMin()) / max;
        String text = getProgress() * 100 / max + "%";
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float halfWidth = Math.max(mBubbleHeight, mTextBounds.width() + dp(12)) / 2;
        x = Math.max(halfWidth, Math.min(getWidth() - halfWidth, x));
        mBubble.set(x - halfWidth, getPaddingTop() - mBubbleHeight - dp(4), x + halfWidth, getPaddingTop() - dp(4));
        canvas.drawRoundRect(mBubble, mBubbleHeight / 2, mBubbleHeight / 2, mBubblePaint);
        canvas.drawText(text, x, mBubble.centerY() - mTextBounds.exactCenterY(), mTextPaint);
    }
}
