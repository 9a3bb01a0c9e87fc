/*
 * A horizontal progress bar with a default 0 to 100 range; onDraw draws the normal bar first, then
 * has a ProgressBubble draw the whole-number percentage above the filled end, kept inside the
 * view.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that shows its percentage in a bubble above the filled end (the
 * download tools' progress).
 */
public class BubbleProgressBar extends ProgressBar {
    private final ProgressBubble mBubble;

    public BubbleProgressBar(Context context) {
        this(context, null);
    }

    public BubbleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public BubbleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
        mBubble = new ProgressBubble(this);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: with min 0 and max 100, progress 37 gives 37*100/100, so "37%"; an
        // empty range gives "" rather than dividing by zero.
        mBubble.draw(canvas, getMax() <= getMin() ? "" : getProgress() * 100 / (getMax() - getMin()) + "%", true);
    }
}
