/*
 * Text span that sets the opacity of the characters it covers from its alpha; it starts fully
 * transparent.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.fadetextview;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

class Letter extends CharacterStyle implements UpdateAppearance {
    private float alpha = 0;

    @Override
    public void updateDrawState(TextPaint tp) {
        // 修改字体的alpha值来给字体设置透明度，以达到隐藏字体的目的
        tp.setColor((((int) (alpha * 255)) << 24) | (tp.getColor() & 0xFFFFFF));
    }

    public void setAlpha(float alpha) {
        this.alpha = Math.max(Math.min(alpha, 1f), 0);
    }
}
