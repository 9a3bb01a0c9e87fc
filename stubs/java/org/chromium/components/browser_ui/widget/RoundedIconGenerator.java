// Stand-in for Chromium (host program): draws a rounded icon with the first letter of a site's host.
package org.chromium.components.browser_ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.chromium.url.GURL;

import java.util.Locale;

public class RoundedIconGenerator {
    private final int mWidth;
    private final int mHeight;
    private final int mCornerRadius;
    private final float mTextSize;
    private int mBackgroundColor;

    public RoundedIconGenerator(int iconWidthPx, int iconHeightPx, int cornerRadiusPx,
            int backgroundColor, float textSizePx) {
        mWidth = iconWidthPx;
        mHeight = iconHeightPx;
        mCornerRadius = cornerRadiusPx;
        mBackgroundColor = backgroundColor;
        mTextSize = textSizePx;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public Bitmap generateIconForUrl(GURL url) {
        return generateIconForText(url == null ? "" : url.getHost());
    }

    public Bitmap generateIconForUrl(String url) {
        return generateIconForUrl(new GURL(url));
    }

    private Bitmap generateIconForText(String text) {
        if (text.startsWith("www.")) text = text.substring(4);
        Bitmap icon = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(mBackgroundColor);
        canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), mCornerRadius, mCornerRadius, background);
        if (!text.isEmpty()) {
            Paint letter = new Paint(Paint.ANTI_ALIAS_FLAG);
            letter.setColor(Color.WHITE);
            letter.setTextSize(mTextSize);
            letter.setTextAlign(Paint.Align.CENTER);
            float baseline = mHeight / 2f - (letter.descent() + letter.ascent()) / 2f;
            canvas.drawText(text.substring(0, 1).toUpperCase(Locale.getDefault()), mWidth / 2f,
                    baseline, letter);
        }
        return icon;
    }
}
