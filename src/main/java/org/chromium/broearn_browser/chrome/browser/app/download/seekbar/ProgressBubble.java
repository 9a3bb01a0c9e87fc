package org.chromium.broearn_browser.chrome.browser.app.download.seekbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * The bubble that BubbleProgressBar and BubbleSeeKBar draw above their progress: it makes room
 * above the bar, then draws a text in a rounded bubble over the progress position.
 */
final class ProgressBubble {
    private final ProgressBar mBar;
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBubble = new RectF();
    private final Rect mTextBounds = new Rect();
    private final float mBubbleHeight;

    ProgressBubble(ProgressBar bar) {
        mBar = bar;
        mBubbleHeight = dp(22);
        mBubblePaint.setColor(Color.parseColor("#2B6BFF"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                bar.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Room above the bar for the bubble.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + (int) (mBubbleHeight + dp(4)),
                bar.getPaddingRight(), bar.getPaddingBottom());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mBar.getResources().getDisplayMetrics());
    }

    /**
     * Draws {@code text} over the progress position; with {@code keepInside} the bubble is moved
     * in so that it stays within the view.
     */
    void draw(Canvas canvas, String text, boolean keepInside) {
        int max = mBar.getMax() - mBar.getMin();
        if (max <= 0) return;
        float track = mBar.getWidth() - mBar.getPaddingLeft() - mBar.getPaddingRight();
        float x = mBar.getPaddingLeft() + track * (mBar.getProgress() - mBar.getMin()) / max;
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float halfWidth = Math.max(mBubbleHeight, mTextBounds.width() + dp(12)) / 2;
        if (keepInside) x = Math.max(halfWidth, Math.min(mBar.getWidth() - halfWidth, x));
        float top = mBar.getPaddingTop();
        mBubble.set(x - halfWidth, top - mBubbleHeight - dp(4), x + halfWidth, top - dp(4));
        canvas.drawRoundRect(mBubble, mBubbleHeight / 2, mBubbleHeight / 2, mBubblePaint);
        canvas.drawText(text, x, mBubble.centerY() - mTextBounds.exactCenterY(), mTextPaint);
    }
}
