/*
 * Row view with an icon, a label and an on/off switch. XML attributes configure it, and it exposes
 * the switch's checked state and change callback to callers.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.SwitchButton;

public class TextImageSwitchView extends LinearLayoutCompat {
    private AppCompatImageView mIconIv;
    private TextView mContentTv;
    private Drawable mDrawable;
    private String mContent;
    private FSwitchButton mSwitchButton;

    public TextImageSwitchView(Context context) {
        this(context, null);
    }

    public TextImageSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImageSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the TextLineView styleable rather than one of its own, so the same indices apply:
        // 0 is the label text and 2 the icon drawable. Index 1, the switch flag there, is not read
        // here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextLineView);
        mContent = typedArray.getString(0);
        mDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.velretix_text_image_switch_view, this, true);
        initView();
    }

    private void initView() {
        mIconIv = findViewById(R.id.iv_title);
        mContentTv = findViewById(R.id.tv_line_content);
        mSwitchButton = findViewById(R.id.fb_switch);
        // The null checks keep the layout's own defaults when an attribute is absent.
        if (mDrawable != null) {
            mIconIv.setImageDrawable(mDrawable);
        }
        if (mContent != null) {
            mContentTv.setText(mContent);
        }
    }

    public void setSwitchChecked(boolean isChecked) {
        // Sets the state with both extra flags false, the same call TextLineView uses for its
        // switches.
        mSwitchButton.setChecked(isChecked, false, false);
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeCallback callback) {
        // Only the check-change callback is wired; click listeners on the switch are not exposed.
        mSwitchButton.setOnCheckedChangeCallback(callback);
    }

    public void setContentColor(@ColorInt int color) {
        // Guarded so that a missing label view makes the call do nothing.
        if (mContentTv != null) {
            mContentTv.setTextColor(color);
        }
    }
}
