/*
 * A ClickableSpan that draws its text range with a fixed color, underline setting and text size,
 * all taken from the constructor.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class VelretixClickSpan extends ClickableSpan {
    private int color;
    private boolean isUnderline;
    private int textSize;

    public VelretixClickSpan(int textColor, boolean underLine, int textSize) {
        color = textColor;
        isUnderline = underLine;
        this.textSize = textSize;
    }

    @Override
    public void onClick(View widget) {

    }

    /**
     * TextPaint.setTextSize takes pixels, so textSize must already be in pixels, not sp or dp.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(isUnderline);
        ds.setTextSize(textSize);
    }
}
