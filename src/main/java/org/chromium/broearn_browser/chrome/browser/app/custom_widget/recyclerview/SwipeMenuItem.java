/*
 * Holds the look of one menu button, with setters that return the same item so calls can be
 * chained. SwipeMenuLayout reads the package-private getters when it turns each item into a
 * TextView. Width and height start at -2, the Android WRAP_CONTENT value, and pass straight into
 * LinearLayout.LayoutParams, so they accept a pixel size or the MATCH_PARENT and WRAP_CONTENT
 * constants. Text defaults to white at size 16, which TextView.setTextSize reads as sp.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: background, text and size (MATCH_PARENT height fills the row).
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable mBackground;
    private String mText;
    /**
     * Opaque white in ARGB.
     */
    private int mTextColor = 0xFFFFFFFF;
    private int mTextSize = 16;
    private int mWidth = -2;
    private int mHeight = -2;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * A drawable or colour resource.
     */
    public SwipeMenuItem setBackground(@DrawableRes int resId) {
        // Resolved once, at set time, through the item's own context.
        mBackground = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setBackgroundColor(@ColorInt int color) {
        mBackground = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setText(@StringRes int resId) {
        // The string is looked up immediately and stored, not kept as a resource id.
        mText = mContext.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(@ColorInt int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    Drawable getBackground() {
        return mBackground;
    }

    String getText() {
        return mText;
    }

    int getTextColor() {
        return mTextColor;
    }

    int getTextSize() {
        return mTextSize;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }
}
