/*
 * Countdown badge that shows the remaining time as HH:MM:SS and a bar that fills as that time runs
 * out. The badge consumes every touch without passing it to the parent class.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velretix.browser.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.chromium.broearn_browser.chrome.browser.app.widget.GradientProgressView;

/**
 * 半录相入口页合天活动倒计时入口
 */
public class FloatRecallActivityView extends FloatRobotRootView {

    private GradientProgressView progress;
    private TextView state;


    public FloatRecallActivityView(Context context) {
        super(context);
        inflate(context, R.layout.velretix_recall_activity, this);
        initView();
    }

    private void initView() {
        progress = findViewById(R.id.progress);
        state = findViewById(R.id.state);


    }

    public void setFloatProgress(long  progress , long completionTime) {

        // For example, progress 1,800,000 ms out of completionTime 3,600,000 gives 0.5 after
        // two-decimal half-up rounding, and the bar gets 1 - 0.5 = 0.5. A completionTime of 0
        // gives an infinite or NaN quotient, which the BigDecimal constructor rejects with
        // NumberFormatException.
        float count = new BigDecimal(progress / (completionTime * 1.0f)).setScale(2, RoundingMode.HALF_UP).floatValue();
        this.progress.setProgress(1 - count);

        state.setText(formatTime(progress));

    }


    public static String formatTime(long ms) {
        // For example, 3,725,999 ms becomes 3725 s and then "01:02:05". Hours are not capped at
        // 24, so longer spans show values such as "25:00:00".
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }


    //重置进度
    public void initFloatView() {
        progress.setProgress(0.0F);
    }



    /**
     * Returns true without calling the parent, so the parent class never receives these touch
     * events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void moveToEdgeEnd() {

    }

    @Override
    protected void moveIng() {

    }

    /**
     * 释放
     */
    public void release() {

    }
}
