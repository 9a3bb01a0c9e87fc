/*
 * Keeps a single GradientDrawable as its background. updateBackground rebuilds it from the current
 * height and stroke width. It is called from the constructor, from setStrokeWidth and from
 * onSizeChanged, so the rounded ends follow any change of size.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

/**
 * Unread badge: a red pill (a dot when it has no text) with white text and an optional white
 * outline.
 */
public class MsgView extends AppCompatTextView {
    /**
     * Reused on every update rather than replaced, so each change mutates the same drawable.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    private final int mBackgroundColor;
    /**
     * Outline width in pixels, passed straight to setStroke. The default of 0 draws no outline.
     */
    private int mStrokeWidth;
    private final int mStrokeColor;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundColor = ContextCompat.getColor(context, R.color.kit_msg_badge);
        // The same colour is used both for the text (next line) and for the outline.
        mStrokeColor = ContextCompat.getColor(context, R.color.kit_msg_badge_text);
        setTextColor(mStrokeColor);
        // The one-argument setTextSize uses sp units.
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        updateBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        updateBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The real height is known only after layout. In the constructor getHeight() is still 0,
        // so the radius has to be recomputed here.
        updateBackground();
    }

    private void updateBackground() {
        mBackground.setColor(mBackgroundColor);
        // Half the height makes both ends fully round; for example, a height of 16 gives a radius
        // of 8. Before layout, the max with 1 gives 0.5 instead of 0.
        mBackground.setCornerRadius(Math.max(getHeight(), 1) / 2f);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        setBackground(mBackground);
    }
}
