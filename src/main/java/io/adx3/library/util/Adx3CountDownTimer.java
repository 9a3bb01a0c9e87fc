package io.adx3.library.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Whole-second countdown on the main thread, used for the splash ad's skip text.
 */
public class Adx3CountDownTimer {

    public int totalSeconds;
    public int remainingSeconds;
    public long interval;
    public long startTime;
    public boolean running;

    public final Handler handler;
    public OnTimerCallBack callback;

    public interface OnTimerCallBack {
        void onStart();

        void onTick(int second);

        void onFinish();
    }

    /**
     * totalSeconds is the length in seconds; interval is the tick period in ms (1000 for seconds).
     */
    public Adx3CountDownTimer(long totalSeconds, long interval) {
        this.totalSeconds = (int) totalSeconds;
        this.remainingSeconds = (int) totalSeconds;
        this.interval = interval;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void start(OnTimerCallBack callback) {
        this.callback = callback;
        remainingSeconds = totalSeconds;
        startTime = SystemClock.elapsedRealtime();
        running = true;
        callback.onStart();
        handler.postDelayed(tickRunnable, interval);
    }

    /**
     * Stops the ticks; neither onTick nor onFinish is called after this.
     */
    public void cancel() {
        handler.removeCallbacks(tickRunnable);
        running = false;
    }

    /**
     * Counts down once per interval. Each tick reschedules itself, shortening the next delay by the
     * drift measured from startTime.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;

            if (remainingSeconds > 0) {
                callback.onTick(remainingSeconds);

                long elapsed = SystemClock.elapsedRealtime() - startTime;
                // With totalSeconds 5 and remainingSeconds 3, targetTime is 2000 ms. If elapsed is
                // 2300 ms, drift is 300 and the next tick posts after 700 ms.
                long targetTime = (totalSeconds - remainingSeconds) * interval;
                long drift = elapsed - targetTime;

                // A drift of over one interval drops whole ticks at once, so the display catches
                // up after a stall.
                while (drift > interval) {
                    remainingSeconds--;
                    drift -= interval;
                    if (remainingSeconds <= 0) {
                        onCountdownFinished();
                        return;
                    }
                    callback.onTick(remainingSeconds);
                }
                handler.postDelayed(this, interval - Math.max(drift, 0L));
            } else {
                onCountdownFinished();
            }
        }
    };

    public final void onCountdownFinished() {
        running = false;
        callback.onFinish();
    }
}
