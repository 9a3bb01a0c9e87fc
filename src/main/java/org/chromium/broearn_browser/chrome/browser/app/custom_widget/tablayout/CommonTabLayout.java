/*
 * Turns a list of CustomTabEntity into child views in setTabData, then restyles every child in
 * updateTabs whenever mCurrentTab changes. mTabEntities and the child views share the same index
 * order. Child i is a vertical LinearLayout whose child 0 is the icon and whose child 1 is the
 * title, and updateTabs depends on that layout. Taps go through onTabClicked, which styles the new
 * tab before the listener hears of it.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import java.util.ArrayList;

/**
 * Row of equal-width tabs, each an icon over a title. The chosen tab shows its selected icon and
 * the dark title colour. Tapping another tab chooses it and calls onTabSelect; tapping the chosen
 * one calls onTabReselect.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * The layout's own list. setTabData copies the caller's entries into it, so later changes to
     * the caller's list do not add or remove tabs.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Both colours are resolved once, in the constructor. updateTabs gives each title one of the
     * two.
     */
    private final int mSelectedColor;
    private final int mUnselectedColor;
    /**
     * Index of the chosen tab. It starts at 0. setCurrentTab only accepts indexes that are in
     * range, and setTabData resets it to 0 when the new data is shorter.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSelectedColor = ContextCompat.getColor(context, R.color.kit_tab_text_selected);
        mUnselectedColor = ContextCompat.getColor(context, R.color.kit_tab_text_unselected);
    }

    /**
     * Rebuilds every tab from scratch, and null gives an empty row. The chosen index is kept if it
     * still fits and otherwise falls back to 0, with no listener call. For example, if tab 3 was
     * chosen and the new data has 2 entries, tab 0 becomes chosen.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        if (tabEntities != null) mTabEntities.addAll(tabEntities);
        removeAllViews();
        // A 24 dp icon in pixels. At density 2.75 this is 24 × 2.75 + 0.5 = 66.5, which truncates
        // to 66 px.
        int iconSize = dp(24);
        for (int i = 0; i < mTabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setText(mTabEntities.get(i).getTabTitle());
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The click lambda needs an effectively final copy of the loop index, because i keeps
            // changing.
            final int position = i;
            tab.setOnClickListener(v -> onTabClicked(position));
            // Zero width with weight 1 splits the row's width equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Catches a chosen index left over from a longer list. With an empty list, 0 >= 0 also
        // resets to 0.
        if (mCurrentTab >= mTabEntities.size()) mCurrentTab = 0;
        updateTabs();
    }

    /**
     * An out-of-range index is ignored without notice. A valid one only restyles the tabs and
     * never calls the listener.
     */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mTabEntities.size()) return;
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * A tap on the chosen tab reports onTabReselect and leaves the styling untouched.
     */
    private void onTabClicked(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
            return;
        }
        // The tab is restyled before onTabSelect runs, so the listener already sees the new tab
        // shown as chosen.
        setCurrentTab(position);
        if (mListener != null) mListener.onTabSelect(position);
    }

    private void updateTabs() {
        // Stops at the smaller of the child count and the entry count, so a mismatch between views
        // and data cannot index past either one.
        for (int i = 0; i < getChildCount() && i < mTabEntities.size(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            // These casts hold only for children built by setTabData: a LinearLayout holding the
            // icon at 0 and the title at 1.
            ImageView icon = (ImageView) ((LinearLayout) tab).getChildAt(0);
            TextView title = (TextView) ((LinearLayout) tab).getChildAt(1);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A resource id of 0 means the entity has no icon for this state. The icon is hidden
            // with GONE, so the title takes its space.
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            title.setTextColor(selected ? mSelectedColor : mUnselectedColor);
            // Marks the chosen tab's view as selected, so state-list drawables on it can react.
            tab.setSelected(selected);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 12.4 px becomes 12 and 12.6 px becomes 13.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
