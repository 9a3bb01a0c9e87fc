/*
 * Builds a title bar from XML attributes. The title text goes in either a left-aligned or a
 * centred text view, and the back control is either the left title view or a close icon. The
 * constructor reads every attribute before inflating the layout, because initView needs those
 * values to choose which child views are visible. Both controls share one click listener.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velretix.browser.R;

public class TitleView extends RelativeLayout {
    private TextView mTitleTv;
    private TextView mLeftTitle;
    private TextView mMiddleTitle;
    private AppCompatImageView mClose;
    private String mTitle, mLeftTxt;
    /**
     * Pixels, not sp; this default is only a fallback, because the size is applied only when the
     * attribute is set.
     */
    private int mTextSize = 10;
    private boolean mShowLeftTitle = true;
    private boolean mShowLeftArrow = true;

    public TitleView(@NonNull Context context) {
        this(context,null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mTitle = typedArray.getString(R.styleable.TitleView_title);
        mLeftTxt = typedArray.getString(R.styleable.TitleView_left_tv_txt);
        mShowLeftTitle = typedArray.getBoolean(R.styleable.TitleView_show_left_title, mShowLeftTitle);
        mShowLeftArrow = typedArray.getBoolean(R.styleable.TitleView_show_left_arrow, mShowLeftArrow);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleView_tv_title_size, mTextSize);
        boolean hasTitleSize = typedArray.hasValue(R.styleable.TitleView_tv_title_size);
        // The attributes are recycled before inflation; only the copied field values are used
        // after this.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.title_view, this, true);
        initView();
        // Without the attribute, both titles keep the text size from the layout.
        if (hasTitleSize) {
            mLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mMiddleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mClose = findViewById(R.id.iv_close);
        mMiddleTitle = findViewById(R.id.tv_middle_title);
        mLeftTitle = findViewById(R.id.tv_title_left);

        // Exactly one of the two title views is visible and holds the title.
        if (mShowLeftTitle) {
            mLeftTitle.setVisibility(VISIBLE);
            mLeftTitle.setText(mTitle);
            mMiddleTitle.setVisibility(GONE);
        } else {
            mMiddleTitle.setVisibility(VISIBLE);
            mMiddleTitle.setText(mTitle);
            mLeftTitle.setVisibility(GONE);
        }

        // Likewise, either the arrow text view or the close icon is shown, never both.
        if (mShowLeftArrow){
            mTitleTv.setVisibility(VISIBLE);
            mClose.setVisibility(GONE);
        }else {
            mTitleTv.setVisibility(GONE);
            mClose.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the same listener on both controls, so whichever is visible responds; a null listener
     * is ignored and does not clear an existing one.
     */
    public void setCloseListener(View.OnClickListener onClickListener){
        if (mClose != null && onClickListener != null){
            mClose.setOnClickListener(onClickListener);
        }
        if (mTitleTv != null && onClickListener != null){
            mTitleTv.setOnClickListener(onClickListener);
        }
    }
}
