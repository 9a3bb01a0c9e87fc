/*
 * Settings-style row with a left icon and a label. On the right it shows either a forward arrow or
 * a switch, plus a second, delayed switch that can replace the plain one and a red dot marker.
 * Attributes choose the text, the icon and switch-or-arrow; the setters swap the switches and keep
 * them in the same state and click handling.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSDelaywitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.SwitchButton;

/**
 * 首行是左边图标，其次是文本内容，然后是右边为左手的图标
 */
public class TextLineView extends LinearLayoutCompat {
    private AppCompatImageView mIconIv;
    private TextView mContentTv;
    private AppCompatImageView mNextIv;

    /**
     * Shown in place of mSwitchButton after setSwitchEnable(false). It receives the checked state
     * and clicks but no change callback.
     */
    private FSDelaywitchButton mEnableSwitchButton;

    /**
     * tag from leftImg and content attrs
     */
    private Drawable mDrawable;
    private String mContent;
    private FSwitchButton mSwitchButton;
    private ImageView mRedIcon;

    /**
     * Read once from attribute index 1, defaulting to false, and consulted only in initView.
     */
    private Boolean showSwitch;

    public TextLineView(Context context) {
        this(context, null);
    }

    public TextLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices: 0 label text, 1 switch-or-arrow flag, 2 left icon. The sibling row views reuse
        // this styleable with the same indices.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextLineView);
        mContent = typedArray.getString(0);
        mDrawable = typedArray.getDrawable(2);
        showSwitch = typedArray.getBoolean(1, false);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.velretix_text_line_view, this, true);
        initView(context);
    }

    private void initView(Context context) {
        mIconIv = findViewById(R.id.iv_title);
        mContentTv = findViewById(R.id.tv_line_content);
        mNextIv = findViewById(R.id.iv_line_arrow);
        mSwitchButton = findViewById(R.id.fb_switch);
        mEnableSwitchButton = findViewById(R.id.fb_enable_switch);

        mRedIcon = findViewById(R.id.iv_red_tips);
        if (mDrawable != null) {
            mIconIv.setImageDrawable(mDrawable);
        }
        if (mContent != null) {
            mContentTv.setText(mContent);
        }
        // Switch and arrow are mutually exclusive here. The delayed switch is not touched, so its
        // initial visibility comes from the layout.
        if (showSwitch) {
            mSwitchButton.setVisibility(VISIBLE);
            mNextIv.setVisibility(GONE);
        } else {
            mSwitchButton.setVisibility(GONE);
            mNextIv.setVisibility(VISIBLE);
        }
    }

    /**
     * 切换显示普通开关或延迟开关
     * @param enable true显示普通开关，false显示延迟开关
     */
    public void setSwitchEnable(boolean enable){
        // Only the two switches are toggled; the arrow keeps the visibility initView gave it.
        if(enable){
            mSwitchButton.setVisibility(VISIBLE);
            mEnableSwitchButton.setVisibility(GONE);
        }else{
            mSwitchButton.setVisibility(GONE);
            mEnableSwitchButton.setVisibility(VISIBLE);
        }
    }

    public void setSwitchViewOnClick(OnClickListener listener){
        // The same listener goes on both switches, so a click is reported whichever one is
        // visible.
        mSwitchButton.setOnClickListener(listener);
        mEnableSwitchButton.setOnClickListener(listener);
    }

    public void setSwitchChecked(boolean isChecked) {
        // Both switches are updated so that swapping them with setSwitchEnable shows a consistent
        // state.
        mSwitchButton.setChecked(isChecked, false, false);
        mEnableSwitchButton.setChecked(isChecked, false, false);
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeCallback callback) {
        mSwitchButton.setOnCheckedChangeCallback(callback);
    }

    public void showRedIcon(boolean isShow) {
        if (mRedIcon != null) {
            // INVISIBLE rather than GONE keeps the dot's space, so hiding it does not shift
            // neighbouring views.
            mRedIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
