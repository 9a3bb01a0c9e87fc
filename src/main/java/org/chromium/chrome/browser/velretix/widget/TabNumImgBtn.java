/*
 * Tab-switcher image button that draws the current tab count over its image. Each draw reads the
 * count from the browser API. It then renders the count as centred text, draws an icon instead
 * when there are more than 99 tabs, or shows nothing when the count is zero or less.
 * onTabCountChanged only invalidates, so the count passed to it is not used and the next draw
 * fetches the count again.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.velretix.browser.R;

import java.util.Locale;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.toolbar.TabCountProvider;

public class TabNumImgBtn extends ImageButton implements TabCountProvider.TabCountObserver {
    /**
     * Last count read during drawing, refreshed on every call to getTabCountString.
     */
    private int mTabCount = 0;
    /**
     * text paint config
     */
    private TextPaint mTextPaint;

    /**
     * Icon drawn instead of the number when there are more than 99 tabs.
     */
    private Bitmap mInfiniteBitmap;

    public TabNumImgBtn(Context context) {
        this(context, null);
    }

    public TabNumImgBtn(Context context,AttributeSet attributeSet){
        super(context,attributeSet);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        // Centre alignment makes the x coordinate passed to drawText the middle of the text.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        mTextPaint.setTypeface(typeface);

        // Default colour, which setTabCountColor can replace.
        mTextPaint.setColor(this.getResources().getColor(R.color.color_home_menu_item_des));

        // The one-digit size is used for every count up to 99.
        mTextPaint.setTextSize(getContext().getResources().getDimension(
                R.dimen.toolbar_tab_count_text_size_1_digit));
    }

    public int getTabCount() {
        return VelretixBrowserApi.getVelretixBrowserApi().getTabCountExt();
    }

    /**
     * Get the string to show in the tab counting image.
     *
     * @return The string to shown.
     */
    private String getTabCountString() {
        mTabCount = getTabCount();
        // Examples: a count of 0 or less gives an empty string, so no number is drawn; 7 gives
        // "7"; 100 gives the marker that makes draw use the icon.
        if (mTabCount <= 0) {
            return "";
        } else if (mTabCount > 99) {
            return "infinite";
        } else {
            return String.format(Locale.getDefault(), "%d", mTabCount);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!getTabCountString().equals("infinite")) {
            // Text is centred horizontally with its baseline at two thirds of the height; for
            // example, a button 48 px tall puts the baseline at y = 32.
            canvas.drawText(getTabCountString(), getWidth() / 2, getHeight() * 2 / 3, mTextPaint);
        } else {
            // more than 99 tabs: draw the infinite icon centred in the button
            if (mInfiniteBitmap == null) {
                // Loaded on first need and kept for later draws.
                mInfiniteBitmap = VelretixCommonUtils.getBitmap(getContext(),R.drawable.ic_velretix_tab_infinite);
            }
            Rect destRect = new Rect();
            // Centres the icon; for example, a button 48 px wide and an icon 24 px wide give left
            // = 12.
            int left = (getWidth() - mInfiniteBitmap.getWidth()) / 2;
            int top = (getHeight() - mInfiniteBitmap.getHeight()) / 2;
            destRect.left = left;
            destRect.right = left + mInfiniteBitmap.getWidth();
            destRect.top = top;
            destRect.bottom = top + mInfiniteBitmap.getHeight();

            // A null source rectangle draws the whole bitmap, and destRect matches its size, so
            // the icon is not scaled.
            canvas.drawBitmap(mInfiniteBitmap, null, destRect, mTextPaint);
        }
    }

    public void setTabCountColor(int color) {
        mTextPaint.setColor(color);
    }

    @Override
    public void onTabCountChanged(int tabCount, boolean isIncognito) {
        // Only requests a redraw; draw reads the count itself.
        invalidate();
    }
}
