/*
 * Compound view that inflates a reward layout into itself and shows a title, a unit, a total split
 * into integer and decimal parts, and an optional change line. Title and unit come from XML
 * attributes when present and can be replaced later through the setters. The setters rely on the
 * constructor having run initView, which looks up every child view.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;

public class RewardView extends ConstraintLayout {

    private TextView mTitleTv,mUnitTv,mTotalTv,mPointTv,mChangeTv;
    private String mTitle,mUnit;

    public RewardView(Context context) {
        this(context,null);
    }

    public RewardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index, so 0 and 1 must match the order of the title and unit
        // entries in the RewardView styleable; recycle returns the array to its pool once both
        // strings are copied out.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RewardView);
        mTitle = ta.getString(0);
        mUnit = ta.getString(1);
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.velretix_reward_view,this,true);

        initView();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mUnitTv = findViewById(R.id.task_center_unit);
        mTotalTv = findViewById(R.id.task_center_num);
        mChangeTv = findViewById(R.id.task_change_num);
        mPointTv = findViewById(R.id.task_center_num2);

        if (mTitle != null) {
            mTitleTv.setText(mTitle);
        }

        if (mUnit != null) {
            mUnitTv.setText(mUnit);
        }
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setRewardUnit(String unit) {
        mUnitTv.setText(unit);
    }

    /**
     * Makes the change line visible even for an empty string, which then shows it with no text.
     */
    public void setChangeNo(String total) {
        mChangeTv.setVisibility(VISIBLE);
        mChangeTv.setText(total);
    }

    /**
     * Splits on the dot. "12.5" shows "12." and the formatted "5", and "12.0" shows "12." and "0".
     * "12", or any input with more than one dot, shows its first segment plus "." and then "0".
     * Null or empty input leaves the previous values.
     */
    public void setTotal(String total) {
        if (total == null || TextUtils.isEmpty(total)) {
            return ;
        }

        String[] split = total.split("\\.");
        mTotalTv.setText(split[0] + ".");
        if (split.length == 2) {
            if (!split[1].equals("0")) {
                mPointTv.setText(NumberFormatUtils.getNumber4PriceOnlyDecimal(split[1]));
            } else {
                mPointTv.setText(split[1]);
            }
        } else {
            mPointTv.setText("0");
        }

    }
}
