package io.adx3.basefactory.time;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's timer: one thread that sleeps until the earliest task is due and hands due tasks to a
 * single worker, so a slow task does not delay the clock.
 */
public class TimerPrincekin {
    static Thread instance;
    static volatile boolean running;
    static final Object lock = new Object();
    static final List<TimerTask> tasks = new ArrayList<>();
    static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread worker = new Thread(r, "TimerPrincekin-task");
        worker.setDaemon(true);
        return worker;
    });

    /**
     * Starts the timer thread once; later calls do nothing.
     */
    public static synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        instance = new Thread(TimerPrincekin::loop, "TimerPrincekin");
        instance.setDaemon(true);
        instance.start();
    }

    /**
     * Queues a task and wakes the timer thread, so an earlier deadline is seen at once. Tasks added
     * before start run once the timer is started.
     */
    public static void addTask(TimerTask task) {
        synchronized (lock) {
            tasks.add(task);
            lock.notifyAll();
        }
    }

    private static void loop() {
        // The loop runs only while the static running flag is true. Any exception in one pass is
        // swallowed and the next pass starts.
        while (running) {
            try {
                List<TimerTask> due = new ArrayList<>();
                synchronized (lock) {
                    if (tasks.isEmpty()) {
                        lock.wait();
                        continue;
                    }
                    // Sleeps until the earliest expireTime. For example, tasks due 500 ms and 200
                    // ms from now give a wait of 200. Overdue tasks run at once.
                    long now = System.currentTimeMillis();
                    long nextWakeTime = Long.MAX_VALUE;
                    for (int i = 0; i < tasks.size(); i++) {
                        nextWakeTime = Math.min(nextWakeTime, tasks.get(i).expireTime - now);
                    }
                    if (nextWakeTime > 0L) {
                        // addTask's notify cuts the wait short, and the deadlines are looked at
                        // again.
                        lock.wait(nextWakeTime);
                        continue;
                    }
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        if (tasks.get(i).expireTime <= now) {
                            due.add(0, tasks.remove(i));
                        }
                    }
                }
                for (TimerTask task : due) {
                    if (task.runnable != null) {
                        executor.execute(task.runnable);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
