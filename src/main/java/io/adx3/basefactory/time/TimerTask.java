package io.adx3.basefactory.time;

import java.util.Date;

/**
 * A runnable due at a given time, run once by TimerPrincekin.
 */
public class TimerTask {
    public long expireTime;
    public Runnable runnable;

    /**
     * Stores an absolute deadline, so a time in the past makes the task due at once.
     */
    public TimerTask(Date time, Runnable runnable) {
        this.expireTime = time.getTime();
        this.runnable = runnable;
    }
}
