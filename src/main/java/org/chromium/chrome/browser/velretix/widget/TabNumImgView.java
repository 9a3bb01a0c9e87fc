/*
 * Shows a tab-count badge: a label image with the number of open tabs drawn over it, or a privacy
 * icon with no number in incognito. The count always comes from the browser API through
 * getTabCount, and getLabelLayoutParams picks both the background image and the label margin from
 * it. Callers can mark the view as the top one with isTopView, which changes the margins and makes
 * it ignore incognito count updates. setTopViewLayoutParams shrinks the icon and text for that
 * placement.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.velretix.browser.R;

import java.util.Locale;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.toolbar.TabCountProvider;
import org.chromium.ui.display.DisplayAndroid;
import org.chromium.ui.display.DisplayUtil;

public class TabNumImgView extends LinearLayout implements TabCountProvider.TabCountObserver {

    private TextView mTabNum;
    private AppCompatImageView mImageView;
    /**
     * Set only through isTopView(boolean); read on every label refresh, so set it before the first
     * count update.
     */
    private boolean isTopView = false;

    public TabNumImgView(Context context) {
        this(context, null);
    }

    public TabNumImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so the two lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.velretix_label_view, this, true);
        mTabNum = (TextView) findViewById(R.id.tab_num_tv);
        mImageView = (AppCompatImageView) findViewById(R.id.bottom_label_iv);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onTabCountChanged(int tabCount, boolean isIncognito) {
        if (mTabNum == null) return;
        // A top view ignores incognito updates and keeps whatever it last showed.
        if (isTopView && isIncognito) {
            return;
        }
        // A bottom view also shows the privacy icon while the global incognito flag is set, even
        // for a regular-tab update.
        if (isIncognito || (!isTopView && VelretixConstants.IS_INCOGNITO_MODE)) {
            mImageView.setImageResource(R.drawable.icon_privacy);
            mTabNum.setVisibility(GONE);
        } else {
            mTabNum.setVisibility(VISIBLE);
            mTabNum.setLayoutParams(getLabelLayoutParams());
            // The text comes from getTabCountString, which asks the API for the count rather than
            // using the tabCount argument.
            mTabNum.setText(getTabCountString());
        }
    }

    public void setIncognito(boolean isIncognito) {
        if (mTabNum == null) return;
        if (isIncognito) {
            mImageView.setImageResource(R.drawable.icon_privacy);
            mTabNum.setVisibility(GONE);
        } else {
            // This image is replaced right away, because getLabelLayoutParams sets the background
            // again from the count.
            mImageView.setImageResource(R.drawable.bottom_label_bg2);
            mTabNum.setVisibility(VISIBLE);
            mTabNum.setLayoutParams(getLabelLayoutParams());
            mTabNum.setText(getTabCountString());
        }
    }

    public void setTabNum() {
        if (mTabNum != null) {
            mTabNum.setLayoutParams(getLabelLayoutParams());
            mTabNum.setText(getTabCountString());
        }
    }

    public void isTopView(boolean top) {
        isTopView = top;
    }

    public void setTopViewLayoutParams() {
        // Fixes the icon at 16dp square; setTextSize with a bare number uses scaled pixels.
        Constraints.LayoutParams params = new Constraints.LayoutParams(dpToPx(16), dpToPx(16));
        mImageView.setLayoutParams(params);
        mTabNum.setTextSize(10);
    }

    public int getTabCount() {
        return VelretixBrowserApi.getVelretixBrowserApi().getTabCountExt();
    }

    // Counts above 99 are shown as an infinity sign.
    private String getTabCountString() {
        int tabCount = getTabCount();
        // Zero or a negative count gives empty text; for example 42 gives "42", formatted with the
        // default locale.
        if (tabCount <= 0) return "";
        else if (tabCount > 99) return "\u221E";
        else return String.format(Locale.getDefault(), "%d", tabCount);
    }

    /**
     * Besides building the params, this sets the background image as a side effect. Two-digit
     * counts get the wider image and a smaller left margin. For example, 5 tabs in the bottom view
     * use bottom_label_bg with a 15dp margin, and 12 tabs in the top view use bottom_label_bg2
     * with 7dp.
     */
    protected ConstraintLayout.LayoutParams getLabelLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        if (getTabCount() > 9) {
            mImageView.setImageResource(R.drawable.bottom_label_bg2);
            if (isTopView) {
                layoutParams.leftMargin = dpToPx(7);
            } else {
                layoutParams.leftMargin = dpToPx(8);
            }
        } else {
            mImageView.setImageResource(R.drawable.bottom_label_bg);
            if (isTopView) {
                layoutParams.leftMargin = dpToPx(12);
            } else {
                layoutParams.leftMargin = dpToPx(15);
            }
        }
        // These constraints pin the label to the image's start and bottom edges, so the margin
        // offsets it from the image's left side.
        layoutParams.startToStart = R.id.bottom_label_iv;
        layoutParams.bottomToBottom = R.id.bottom_label_iv;
        layoutParams.baselineToBottom = R.id.bottom_label_iv;
        return layoutParams;
    }

    private int dpToPx(int dpValue) {
        return DisplayUtil.dpToPx(DisplayAndroid.getNonMultiDisplay(getContext()), dpValue);
    }

    private int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getContext().getResources().getDisplayMetrics());
    }
}
