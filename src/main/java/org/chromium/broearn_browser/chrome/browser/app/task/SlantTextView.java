package org.chromium.broearn_browser.chrome.browser.app.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The ribbon across the top-right corner of an activity card, holding a short tag ("Hot",
 * "New"): a band at 45 degrees with the text centred on it.
 */
public class SlantTextView extends View {
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBand = new Path();
    private String mText = "";

    public SlantTextView(Context context) {
        this(context, null);
    }

    public SlantTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBandPaint.setColor(Color.parseColor("#FF5B3B"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(sp2px(context, 10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        // The band runs from the top edge to the right edge, a third of the corner wide.
        float inner = size / 3f;
        mBand.reset();
        mBand.moveTo(w - size, 0);
        mBand.lineTo(w - size + inner, 0);
        mBand.lineTo(w, size - inner);
        mBand.lineTo(w, size);
        mBand.close();
        canvas.drawPath(mBand, mBandPaint);
        if (mText.isEmpty()) return;
        canvas.save();
        float cx = w - size / 2f + inner / 4f;
        float cy = size / 2f - inner / 4f;
        canvas.rotate(45, cx, cy);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        canvas.restore();
    }

    /** Scaled pixels to pixels on this device, rounded. */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
