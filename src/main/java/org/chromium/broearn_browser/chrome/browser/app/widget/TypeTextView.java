/*
 * Typewriter text view: it clears itself and reveals one more character every speed milliseconds
 * until the whole string shows, reporting start, each step and completion to an optional listener.
 * A java.util.Timer fires on a background thread, and each tick posts back to the UI thread. There
 * the text is extended and a fresh one-shot timer is scheduled. The isEnd flag, shared by start,
 * setStop and the tick, keeps a late tick from adding text or reporting completion again.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class TypeTextView extends AppCompatTextView {
    public static final int TYPE_TIME_DELAY = 25;
    private Context mContext = null;
    private SpannableStringBuilder mShowTextString = null;
    private Timer mTypeTimer = null;
    private OnTypeViewListener mOnTypeViewListener = null;
    /**
     * Delay in milliseconds between characters; a negative value makes start do nothing.
     */
    private int speed = TYPE_TIME_DELAY;
    private boolean isEnd = false;
    private String currentString;

    public TypeTextView(Context context) {
        super(context);
        initTypeTextView(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeTextView(context);
    }

    public TypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeTextView(context);
    }

    public void setOnTypeViewListener(OnTypeViewListener onTypeViewListener) {
        this.mOnTypeViewListener = onTypeViewListener;
    }

    public void setAnimateText(SpannableStringBuilder text) {
        start(text);
    }

    private void start(final SpannableStringBuilder textString) {
        // Null or empty text and negative speed return before anything is posted, leaving the
        // current text and timer as they were.
        if (TextUtils.isEmpty(textString) || speed < 0) {
            return;
        }
        // Posting puts the reset and first scheduling on the UI thread, where ticks also run, so
        // they cannot interleave with a tick's text update.
        TypeTextView.this.post(() -> {
            mShowTextString = textString;
            setText("");
            startTypeTimer();
            isEnd = false;
            if (mOnTypeViewListener != null) {
                mOnTypeViewListener.onTypeStart();
            }
        });
    }

    /**
     * 点击停止
     */
    public void stop() {
        // Only cancels the timer: isEnd stays false and onTypeOver is not called, unlike setStop.
        stopTypeTimer();
    }


    private void initTypeTextView(Context context) {
        mContext = context;
    }

    /**
     * 开始计时器
     */
    private void startTypeTimer() {
        // Each step uses a new one-shot Timer, since a cancelled Timer cannot schedule again.
        stopTypeTimer();

        mTypeTimer = new Timer();
        mTypeTimer.schedule(new TypeTimerTask(), speed);
    }

    /**
     * 停止计时器
     */
    private void stopTypeTimer() {
        if (mTypeTimer != null) {
            mTypeTimer.cancel();
        }
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getCurrentString() {
        return currentString;
    }

    public void setCurrentString(String string) {
        this.currentString = string;
    }

    /**
     * 停止
     */
    public void setStop() {
        // Completion reports whatever prefix has been shown so far, for example ab of abc.
        stopTypeTimer();
        isEnd = true;
        if (mOnTypeViewListener != null) {
            mOnTypeViewListener.onTypeOver(getCurrentString());
        }
    }

    public interface OnTypeViewListener {
        /**
         * 开始打印
         */
        void onTypeStart();

        /**
         * 打印下一个
         *
         * @param drawHeight 自定义信息
         */
        void onTypeProgress(int drawHeight);

        /**
         * 打印完成
         *
         * @param finishStr 结束时的字符串
         */
        void onTypeOver(String finishStr);

    }

    /**
     * No-op implementation so that callers can override only the callbacks they need.
     */
    public static class TypeViewAdapterListener implements OnTypeViewListener {

        @Override
        public void onTypeStart() {

        }

        @Override
        public void onTypeProgress(int drawheight) {

        }

        @Override
        public void onTypeOver(String finishStr) {

        }
    }


    /**
     * 打印字符位置处理，并在UI更新
     *
     */
    class TypeTimerTask extends TimerTask {

        @Override
        public void run() {
            TypeTextView.this.post(() -> {
                // Progress comes from the length already displayed. For abc at 25 ms, ticks show
                // a, ab and abc; a fourth tick finds 3 not below 3 and finishes, about 100 ms in.
                // The toString keeps only characters, so spans in the builder are not shown.
                if (getText().toString().length() < mShowTextString.length() && !isEnd) {
                    setCurrentString(mShowTextString.subSequence(0, getText().toString().length() + 1)
                            .toString());
                    setText(getCurrentString());
                    if (mOnTypeViewListener != null) {
                        mOnTypeViewListener.onTypeProgress(getHeight());
                    }
                    startTypeTimer();
                } else {
                    stopTypeTimer();
                    // The isEnd check prevents a second onTypeOver after setStop has already sent
                    // one.
                    if (mOnTypeViewListener != null && !isEnd) {
                        mOnTypeViewListener.onTypeOver(getCurrentString());
                    }
                }
            });
        }
    }
}
