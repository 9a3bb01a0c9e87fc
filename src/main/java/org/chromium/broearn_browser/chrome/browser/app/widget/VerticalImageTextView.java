/*
 * Vertical icon-over-label view. It fills its image and text from XML attributes, lets callers
 * change them later and toggles a red dot marker.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;

public class VerticalImageTextView extends LinearLayoutCompat {

    private AppCompatImageView mIconIv;
    private TextView mContentTv;
    private Drawable mDrawable;
    private String mContent;
    private ImageView mRedIcon;

    public VerticalImageTextView(Context context) {
        this(context, null);
    }

    public VerticalImageTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the TextLineView styleable, so index 0 is the label and 2 the icon; the switch flag
        // at index 1 is ignored.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextLineView);
        mContent = typedArray.getString(0);
        mDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.velretix_vertival_image_text_view, this, true);
        initView();
    }

    private void initView() {
        mIconIv = findViewById(R.id.icon_image);
        mContentTv = findViewById(R.id.name_text);
        mRedIcon = findViewById(R.id.iv_red_tips);
        // Unlike TextLineView, an empty attribute string is skipped as well as a missing one,
        // leaving the layout's text.
        if (!TextUtils.isEmpty(mContent)) {
            mContentTv.setText(mContent);
        }
        if (mDrawable != null) {
            mIconIv.setImageDrawable(mDrawable);
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this method cannot clear the label.
        if (!TextUtils.isEmpty(text)) {
            mContentTv.setText(text);
        }
    }

    public void setDrawable(@DrawableRes int resId) {
        // Takes a resource id and overrides any drawable set from XML.
        mIconIv.setImageResource(resId);
    }

    public void showRedIcon(boolean isShow) {
        if (mRedIcon != null) {
            // INVISIBLE keeps the dot's space, so hiding it does not move the icon or label.
            mRedIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
