package app.scheduler;

import java.lang.ref.SoftReference;

public class ScheduledTask implements Task {
    public long expireTime;
    public long interval;
    public int priority = 0;
    public SoftReference<Runnable> runnable;

    /**
     * Stores an absolute deadline, so a zero or negative delay makes the task due at once.
     */
    public void scheduleIn(long timeLaterMs) {
        this.expireTime = timeLaterMs + System.currentTimeMillis();
    }
}
