/*
 * Custom ViewGroup that shows search entries as wrapping chips followed by a trailing arrow child.
 * updateSearchList copies the data, and setUpChildren inflates one chip per entry whose
 * SetSearchText text is non-empty, or one for every entry when no callback is set. It then appends
 * the arrow. onMeasure packs the children into the rows kept in mLines, capped at defaultLine rows
 * when collapsed or mMaxLines rows when expanded, and onLayout places exactly those rows.
 * Long-pressing a chip toggles its delete icon, and tapping the arrow flips isExpand and rebuilds
 * every child.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.chromium.ui.base.ViewUtils;

public class VelretixSearchView<T> extends ViewGroup {
    /**
     * Row cap while expanded; -1 disables the cap.
     */
    private int mMaxLines = 5;
    private float mVerticalMargin;
    private int DEFAULT_PADDING_RIGHT;//每个TextView的右间距
    private List<T> mData = new ArrayList<>();
    private OnClickItemListener mOnClickItemListener;
    private OnClickDelItemListener mOnClickDelItemListener;
    private SetSearchText mSearchText;
    private int theme;
    /**
     * Rows built by the last onMeasure. onLayout and resetState read it, so layout always follows
     * the latest measure.
     */
    private List<List<View>> mLines = new ArrayList<>();
    private int defaultLine = 2;//默认2行
    private boolean isExpand = false;
    /**
     * Room kept for the arrow on the last permitted row, in pixels.
     */
    private int moreWidth;

    private Vibrator vibrator;
    private Context mContext;

    public VelretixSearchView(Context context) {
        this(context, null);
    }

    public VelretixSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelretixSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor construction stops here, which leaves the sizes at zero and the
        // vibrator and context null.
        if (isInEditMode()) return;
        mContext = context;
        DEFAULT_PADDING_RIGHT = ViewUtils.dpToPx(context, 12);
        mVerticalMargin = ViewUtils.dpToPx(context, 16);
        moreWidth = ViewUtils.dpToPx(mContext, 28);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With no children, the size set by super.onMeasure stands. After any setUpChildren call
        // at least the arrow child exists.
        int childLength = getChildCount();
        if (childLength == 0) {//内部无view直接结束
            return;
        }
        mLines.clear();
        List<View> firstLineViews = new ArrayList<>();
        mLines.add(firstLineViews);
        // Children are measured AT_MOST the view's full size, so one chip may be as wide as the
        // whole view.
        int widthSize = MeasureSpec.makeMeasureSpec(selfWidth, MeasureSpec.AT_MOST);
        int heightSize = MeasureSpec.makeMeasureSpec(selfHeight, MeasureSpec.AT_MOST);

        /**
         * 遍历整个TextView，测量child真实宽高　并  判断是否将显示到下一行
         */
        List<View> secondLineViews = firstLineViews;
        for (int i = 0; i < childLength; i++) {
            View v = getChildAt(i);
            measureChild(v, widthSize, heightSize);
            // The first view on a row is always taken, even when it is wider than the row.
            if (secondLineViews.size() == 0) {
                secondLineViews.add(v);
            } else {
                boolean canTheSameLine = chackChildCanBeAdd(secondLineViews, v, selfWidth);
                if (canTheSameLine) {
                    secondLineViews.add(v);
                } else {
                    //不能显示到那一行，判断最大行数，大于最大行数 加上显示更多　结束遍历
                    if (isExpand && mMaxLines != -1) {
                        if (mLines.size() >= mMaxLines) {
                            View lastView = getChildAt(childLength - 1);
                            measureChild(lastView, widthSize, heightSize);
                            secondLineViews.add(lastView);
                            break;
                        }
                    } else if (!isExpand && defaultLine != -1) {
                        if (mLines.size() >= defaultLine) {
                            View lastView = getChildAt(childLength - 1);
                            measureChild(lastView, widthSize, heightSize);
                            secondLineViews.add(lastView);
                            break;
                        }
                    }
                    // Under the cap, the view that did not fit starts a new row.
                    secondLineViews = new ArrayList<>();
                    mLines.add(secondLineViews);
                    secondLineViews.add(v);
                }
            }
        }
        /**更多没有多余的*/
        if (mLines.size() <= defaultLine) {
            int lastLineCount = 0;
            for (List<View> view : mLines) {
                lastLineCount += view.size();
            }
            if (lastLineCount == getChildCount()) {
                mLines.get(mLines.size() - 1).remove(mLines.get(mLines.size() - 1).size() - 1);
                if (mLines.get(mLines.size() - 1).size() == 0) {
                    mLines.remove(mLines.size() - 1);
                }
            }
        }
        // Every row is assumed to be as tall as child 0 and gets one vertical margin. For example,
        // 2 rows of 40px children with a 32px margin give 144px, plus padding.
        int height = mLines.size() * getChildAt(0).getMeasuredHeight() + mLines.size() * (int) mVerticalMargin;
        setMeasuredDimension(selfWidth, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildAt(0) == null) return;
        View oneView = getChildAt(0);
        // The first row starts one vertical margin below the top padding.
        int init_l = getPaddingLeft(), init_t = (int) mVerticalMargin + getPaddingTop(),
                init_r = getPaddingLeft(), init_b = oneView.getMeasuredHeight() + (int) mVerticalMargin + getPaddingTop();
        for (List<View> lineViews : mLines) {
            for (int i = 0; i < lineViews.size(); i++) {
                View view = lineViews.get(i);
                int w = view.getMeasuredWidth();
                // Each chip except a row's last is laid out DEFAULT_PADDING_RIGHT wider than
                // measured, and that extra width spaces the next chip.
                init_r += w + (i == lineViews.size() - 1 ? 0 : DEFAULT_PADDING_RIGHT);
                // A chip that would pass the measured width is clipped at that edge.
                if (init_r > getMeasuredWidth()) {
                    init_r = getMeasuredWidth();
                }
                view.layout(init_l, init_t, init_r, init_b);
                init_l = init_r;
            }
            // Reset to the left padding and step down one row height plus margin for the next row.
            init_l = getPaddingLeft();
            init_r = getPaddingLeft();
            init_b += oneView.getMeasuredHeight() + (int) mVerticalMargin;
            init_t += oneView.getMeasuredHeight() + (int) mVerticalMargin;
        }
    }

    /**
     * @param views      行views
     * @param child      此行下一个可能加入的View
     * @param parentSize 当前最大可占宽度
     * @return true标识此View可放到此行，false反之
     */
    private boolean chackChildCanBeAdd(List<View> views, View child, int parentSize) {
        // Line width is the left padding, plus each placed view with its gap, plus the candidate,
        // plus the right padding.
        int childSize = child.getMeasuredWidth();
        int lineWidth = getPaddingLeft();
        for (View view : views) {
            lineWidth += view.getMeasuredWidth() + DEFAULT_PADDING_RIGHT;
        }
        lineWidth += childSize + getPaddingRight();
        if (lineWidth + moreWidth + DEFAULT_PADDING_RIGHT >= parentSize && ((!isExpand && mLines.size() == defaultLine) || (isExpand && mLines.size() == mMaxLines))) {
            return false;
        }


        return lineWidth <= parentSize;
    }


    /**
     * Replaces the held data with the collection's elements in iteration order, then rebuilds
     * every child.
     */
    public void updateSearchList(Collection list) {
        mData.clear();
        mData.addAll(list);
        setUpChildren();
    }

    private void setUpChildren() {
        // Every child, including the old arrow, is discarded before reinflating.
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            if (mSearchText == null || !TextUtils.isEmpty(mSearchText.searchText(i))) {
                ConstraintLayout searchConstraintLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_search_list, this, false);
                TextView textView = searchConstraintLayout.findViewById(R.id.search_text);
                ImageView deleteImageView = searchConstraintLayout.findViewById(R.id.delete);


                // Theme 0 selects the light styling; any other value selects dark.
                if (theme == 0) {
                    textView.setTextColor(Color.parseColor("#222222"));
                    textView.setBackgroundResource(R.drawable.search_item_bg_light);
                    deleteImageView.setImageResource(R.drawable.velretix_search_delete_light);
                } else {
                    textView.setTextColor(Color.parseColor("#F4F5F6"));
                    textView.setBackgroundResource(R.drawable.search_item_bg_dark);
                    deleteImageView.setImageResource(R.drawable.velretix_search_delete_dark);
                }

                if (mSearchText != null) {
                    textView.setText(mSearchText.searchText(i));
                }


                // Returning true consumes the long press, so no click follows it.
                textView.setOnLongClickListener(v -> {
                    vibrator.vibrate(30);
                    deleteImageView.setVisibility(deleteImageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    return true;
                });

                // finalI is the data index rather than the child index, because skipped entries
                // leave no chip, so listeners always get the matching mData element.
                int finalI = i;
                // Reports the entry and its index only; this view neither removes the entry nor
                // rebuilds, and it ignores the listener's boolean result.
                deleteImageView.setOnClickListener(v -> {
                    if (mOnClickDelItemListener != null)
                        mOnClickDelItemListener.onItemDelClick(v, mData.get(finalI), finalI);
                });

                textView.setOnClickListener(v -> {
                    // While the delete icon shows, a tap only hides it and does not report a
                    // click.
                    if (deleteImageView.getVisibility() == View.VISIBLE) {
                        deleteImageView.setVisibility(View.GONE);
                        return;
                    }
                    if (mOnClickItemListener != null) mOnClickItemListener.onItemClick(v, mData.get(finalI), finalI);
                });
                addView(searchConstraintLayout);
            }
        }
        // The arrow is always added last, even with no data, because onMeasure finds it as the
        // last child.
        ConstraintLayout searchMoreConstraintLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_search_more_list, this, false);
        ImageView imageView = searchMoreConstraintLayout.findViewById(R.id.more);
        if (isExpand) {
            if (theme == 0) {
                imageView.setImageResource(R.drawable.velretix_search_arrow_up_light);
            } else {
                imageView.setImageResource(R.drawable.velretix_search_arrow_up_dark);
            }
        } else {
            if (theme == 0) {
                imageView.setImageResource(R.drawable.velretix_search_arrow_down_light);
            } else {
                imageView.setImageResource(R.drawable.velretix_search_arrow_down_dark);
            }

        }
        // Toggling rebuilds every child, so the new arrow takes its icon from the isExpand and
        // theme branches above.
        imageView.setOnClickListener(v -> {
            isExpand = !isExpand;
            if (isExpand) {
                imageView.setImageResource(R.drawable.velretix_search_arrow_up);
            } else {
                imageView.setImageResource(R.drawable.velretix_search_arrow_down);
            }
            removeAllViews();
            setUpChildren();
        });
        addView(searchMoreConstraintLayout);
        requestLayout();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    public void setOnClickDelItemListener(OnClickDelItemListener onClickDelItemListener) {
        this.mOnClickDelItemListener = onClickDelItemListener;
    }

    /**
     * Rebuilds only when the theme actually changes.
     */
    public void updateThemeColor(int theme) {
        if(this.theme == theme) return;
        this.theme = theme;
        setUpChildren();
    }

    public void resetState() {
        // Collapsing requires a rebuild so that measuring switches back to the defaultLine cap.
        if (isExpand) {
            isExpand = false;
            setUpChildren();
        }
        // Hides the delete icon in each view recorded by the last measure; views without a delete
        // child are skipped.
        for (List<View> views : mLines) {
            for (View view : views) {
                if(view.findViewById(R.id.delete) != null){
                    view.findViewById(R.id.delete).setVisibility(View.GONE);
                }
            }
        }
        requestLayout();
    }

    public interface SetSearchText{
        String searchText(int i);
    }

    public interface OnClickDelItemListener<T> {
        boolean onItemDelClick(View view, T s, int position);
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    /**
     * Takes effect at the next measure, since no layout is requested here.
     */
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
    }

    public float getVerticalMargin() {
        return mVerticalMargin;
    }

    /**
     * The value is in pixels and applies at the next measure and layout.
     */
    public void setVerticalMargin(float verticalMargin) {
        this.mVerticalMargin = verticalMargin;
    }

    public OnClickItemListener getOnClickItemListener() {
        return mOnClickItemListener;
    }

    public void setSearchText(SetSearchText searchText) {
        this.mSearchText = searchText;
    }


    public interface OnClickItemListener<T> {
        void onItemClick(View view, T s, int position);
    }

    /**
     * Stores the theme without rebuilding, so existing chips keep their colours until the next
     * setUpChildren call.
     */
    public void setThemeColor(int theme) {
        if(this.theme == theme) return;
        this.theme = theme;
    }
}
