/*
 * A seek bar that, after its normal drawing, has a ProgressBubble draw the raw progress value
 * above the thumb position.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that shows its value in a bubble above the thumb (the download thread count).
 */
public class BubbleSeeKBar extends AppCompatSeekBar {
    private final ProgressBubble mBubble;

    public BubbleSeeKBar(Context context) {
        this(context, null);
    }

    public BubbleSeeKBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public BubbleSeeKBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bubble adds top padding to the bar as it is built, so it is created once, after the
        // superclass has set its padding.
        mBubble = new ProgressBubble(this);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With keepInside false, the bubble stays centred on the progress point even at the ends.
        mBubble.draw(canvas, String.valueOf(getProgress()), false);
    }
}
