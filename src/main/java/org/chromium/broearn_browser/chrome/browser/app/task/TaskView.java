/*
 * A ConstraintLayout row that shows one task: its title, its reward, an optional label image
 * loaded with Glide, and a status badge whose background, colour and text follow the task's status
 * code. Child views are found in onFinishInflate, so setTaskData only has views to fill after
 * inflation. A CountDownTimer can show the remaining time as day-hour-minute-second; setTaskData
 * ends any running timer first, and cancelTimer stops it without changing the badge.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.bean.TaskBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;

public class TaskView extends ConstraintLayout {
    private ImageView mImageIcon;
    private ImageView mImageLeading;
    private TextView mContentTv;
    private TextView mTimeTv;
    private TextView mUnitTv;
    private TextView mRewardsNumTv;
    private TextView mStatusTimeTv;
    private ImageView mTaskLabel;
    private TaskBean mTaskBean;

    /**
     * Null when no countdown is running; onFinish and cancelTimer both reset it to null.
     */
    private CountDownTimer mCountDownTimer;
    private long TIME = 86400L;

    /**
     * The other two constructors delegate here with a null AttributeSet and a zero style.
     */
    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViewById returns null for an id the layout lacks, which is why setTaskData checks
        // some of these before use.
        mImageIcon = findViewById(R.id.task_icon);
        mContentTv = findViewById(R.id.task_content_tv);
        mStatusTimeTv = findViewById(R.id.status_detail_tv);
        mRewardsNumTv = findViewById(R.id.reward_tv);
        mUnitTv = findViewById(R.id.reward_unit_tv);
        mTimeTv = findViewById(R.id.count_time_tv);
        mTaskLabel = findViewById(R.id.tv_label);

    }


    /**
     * mTimeTv and mStatusTimeTv are used below without a null check, so the inflated layout must
     * contain both.
     */
    public void setTaskData(TaskBean taskBean) {
        this.mTaskBean = taskBean;


        if (mContentTv != null) {
            mContentTv.setText(taskBean.getTitle());
        }


        if (mRewardsNumTv != null) {
            // The price goes through NumberFormatUtils.twoDecimalPlaces and is prefixed with a
            // plus sign.
            mRewardsNumTv.setText("+" + NumberFormatUtils.twoDecimalPlaces(taskBean.getPrice()));
        }

        // The reward sits to the end of the label and below the title, aligned to the parent's
        // bottom; its start margin is 1dp when a label shows and 12dp when it is hidden, with a
        // 4dp top margin in both cases.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.startToEnd = R.id.tv_label;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.topToBottom = R.id.task_content_tv;
        if (mTaskLabel != null) {
            if (mTaskBean.getCustom_tags() != null && mTaskBean.getCustom_tags().size() > 0) {
                mTaskLabel.setVisibility(VISIBLE);
                // Only the first tag is loaded into the label.
                Glide.with(mTaskLabel).load(mTaskBean.getCustom_tags().get(0)).into(mTaskLabel);

                layoutParams.setMargins(ConvertUtils.dp2px(ContextUtils.getApplicationContext(), 1), ConvertUtils.dp2px(ContextUtils.getApplicationContext(), 4), 0, 0);
                mRewardsNumTv.setLayoutParams(layoutParams);
            } else {
                mTaskLabel.setVisibility(GONE);
                layoutParams.setMargins(ConvertUtils.dp2px(ContextUtils.getApplicationContext(), 12), ConvertUtils.dp2px(ContextUtils.getApplicationContext(), 4), 0, 0);
                mRewardsNumTv.setLayoutParams(layoutParams);
            }
        }

        // Calling onFinish rather than cancel runs the override below, which hides the time, sets
        // the End badge, cancels the timer and nulls the field; the status switch then overwrites
        // the badge.
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }

        // Status 5 changes only text and colour, so the background set by an earlier bind stays; a
        // status outside 1 to 5 leaves the badge unchanged.
        switch (taskBean.getStatus()) {
            case 3:
            case 4:
                mTimeTv.setVisibility(GONE);
                mStatusTimeTv.setBackgroundResource(R.drawable.icon_done_end);
                mStatusTimeTv.setTextColor(getContext().getColor(R.color.velretix_t3));
                mStatusTimeTv.setText(getContext().getString(R.string.reward_done));
                break;
            case 2:
                mTimeTv.setVisibility(GONE);
                mStatusTimeTv.setBackgroundResource(R.drawable.icon_task_go);
                mStatusTimeTv.setTextColor(getContext().getColor(R.color.velretix_t1));
                mStatusTimeTv.setText(getContext().getString(R.string.invite_go));
                break;
            case 1:
                mTimeTv.setVisibility(GONE);
                mStatusTimeTv.setBackgroundResource(R.drawable.icon_task_ongoing);
                mStatusTimeTv.setTextColor(getContext().getColor(R.color.velretix_t1));
                mStatusTimeTv.setText(getContext().getString(R.string.reward_ongoing));
                break;
            case 5:
                mTimeTv.setVisibility(GONE);
                mStatusTimeTv.setText(getContext().getString(R.string.reward_coming));
                mStatusTimeTv.setTextColor(getContext().getColor(R.color.velretix_t3));
                break;
        }
    }

    private void initCountDownTimer() {
        // A timer is built only for status 1 with a nonzero exp, and exp is passed as the
        // countdown length in milliseconds.
        if (mTaskBean != null && mTaskBean.getExp() != 0 && mTaskBean.getStatus() == 1) {

            // Ticks once a second, rewriting mTimeTv each time.
            mCountDownTimer = new CountDownTimer(mTaskBean.getExp(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String time = formatTime(millisUntilFinished);
                    mTimeTv.setText(time);
                }

                @Override
                public void onFinish() {
                    // INVISIBLE keeps the time view's space in the layout, unlike GONE.
                    mTimeTv.setVisibility(INVISIBLE);

                    mStatusTimeTv.setBackgroundResource(R.drawable.icon_done_end);
                    mStatusTimeTv.setText("End");
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            };
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds without zero padding. For 90061000
     * ms: 90061 s gives 1501 min and 1 s, 1501 min gives 25 h and 1 min, 25 h gives 1 day and 1 h,
     * so the result is "1-1-1-1".
     */
    private String formatTime(long millisUntilFinished) {
        int second = (int) (millisUntilFinished / 1000);

        int minute = 0, hour = 0, day = 0;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }

        return day + "-" + hour + "-" + minute + "-" + second;
    }


    /**
     * Stops the timer without running onFinish, so the time and badge keep their last state.
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
