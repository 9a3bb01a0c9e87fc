package io.adx3.library.util.cuttime;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed, used for the rewarded and interstitial ads' timers.
 * The time left is kept across a pause, so resume goes on where pause stopped.
 */
public class CountDownTimerSupport {
    private static final int STATE_IDLE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_PAUSE = 2;

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long millisLeft;
    private long endTime;
    private int state = STATE_IDLE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                state = STATE_IDLE;
                millisLeft = 0;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(countDownInterval, left));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from the full length; a countdown already running starts over.
     */
    public void start() {
        handler.removeCallbacks(tick);
        millisLeft = millisInFuture;
        run();
    }

    public void pause() {
        if (state != STATE_START) {
            return;
        }
        handler.removeCallbacks(tick);
        millisLeft = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
        state = STATE_PAUSE;
    }

    public void resume() {
        if (state != STATE_PAUSE) {
            return;
        }
        run();
    }

    /**
     * Ends the countdown without onFinish; onCancel reports it if it had not finished.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        boolean unfinished = state != STATE_IDLE;
        state = STATE_IDLE;
        millisLeft = millisInFuture;
        if (unfinished && listener != null) {
            listener.onCancel();
        }
    }

    public boolean isStart() {
        return state == STATE_START;
    }

    private void run() {
        state = STATE_START;
        endTime = SystemClock.elapsedRealtime() + millisLeft;
        tick.run();
    }
}
