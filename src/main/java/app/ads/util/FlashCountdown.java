package app.ads.util;

import android.os.Handler;
import android.os.SystemClock;

import io.adx3.library.Interface.AdFlashListener;

import app.adx.ad.view.FlashAdView;
import app.adx.ad.view.FlashCountdownCallback;

public class FlashCountdown {

    public int totalSeconds;
    public int remainingSeconds;
    public long startTime;
    public boolean running;

    public final Handler handler;
    public FlashCallback callback;

    public interface FlashCallback {

    }

    public FlashCountdown(int totalSeconds, long startTime) {

        this.remainingSeconds = totalSeconds;
        this.handler = new Handler();
    }

    /**
     * Counts down once per second. Each tick reschedules itself, shortening the next delay by the
     * drift measured from startTime.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;

            if (remainingSeconds > 0) {
                if (callback != null) {
                    FlashAdView.updateCountText(((FlashCountdownCallback) callback).view, remainingSeconds);
                }

                long elapsed = SystemClock.elapsedRealtime() - startTime;
                // With totalSeconds 5 and remainingSeconds 3, targetTime is 2000 ms. If elapsed is
                // 2300 ms, drift is 300 and the next tick posts after 700 ms.
                long targetTime = (totalSeconds - remainingSeconds) * 1000L;
                long drift = elapsed - targetTime;

                // A drift of over a second drops whole seconds at once, so the display catches up
                // after a stall.
                while (drift > 1000L) {
                    remainingSeconds--;
                    if (callback != null) {
                        FlashAdView.updateCountText(((FlashCountdownCallback) callback).view, remainingSeconds);
                    }
                    drift -= 1000L;
                    if (remainingSeconds <= 0) {

                        onCountdownFinished();

                        return;
                    }
                }
                handler.postDelayed(this, 1000L - drift);
            } else {

                onCountdownFinished();
            }
        }
    };

    /**
     * Clears the ad cache, calls adClose if a listener exists, removes the view, then marks the
     * countdown stopped.
     */
    public final void onCountdownFinished() {
        if (callback != null) {
            ((FlashCountdownCallback) callback).view.removeAdCache();
            FlashAdView flashAdView = ((FlashCountdownCallback) callback).view;
            AdFlashListener listener = flashAdView.listener;
            if (listener != null) {
                listener.adClose();
            }
            flashAdView.removeAdView();
        }
        running = false;
    }
}
