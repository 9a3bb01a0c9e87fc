/*
 * Compound view that inflates a title, a progress bar and an icon into itself. It fills the title
 * from the first attribute of its styleable and swaps the bar for the icon once progress reaches
 * 100.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;

public class HorizontalProgressTextView extends LinearLayoutCompat {

    private TextView mTvTitle;
    private ProgressBar mPb;
    private ImageView mIv;
    private String mContent;

    public HorizontalProgressTextView(Context context) {
        this(context, null);
    }

    public HorizontalProgressTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only index 0 is read; when the attribute is absent it yields null, which initView skips.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressTextView);
        mContent = typedArray.getString(0);
        typedArray.recycle();
        // Inflation must come before initView, because its findViewById lookups need the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.horizontal_progress_textview, this, true);
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.hpt_title);
        mPb = findViewById(R.id.hpt_progress);
        mIv = findViewById(R.id.hpt_icon);
        if (!TextUtils.isEmpty(mContent)) {
            mTvTitle.setText(mContent);
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the previous title stays.
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
        }
    }

    public void setProgress(int progress) {
        // Only values of 100 or more act: the bar is hidden and the icon shown. Lower values
        // change nothing, and nothing here shows the bar again.
        if (progress >= 100) {
            mPb.setVisibility(GONE);
            mIv.setVisibility(VISIBLE);
        }
    }
}
