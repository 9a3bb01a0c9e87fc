package app.scheduler;

import app.ads.formats.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchedulerThread  extends Thread {
    public static SchedulerThread instance;
    public static boolean running;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void run() {
        // The loop runs only while the static running flag is true. Any exception in one pass is
        // swallowed and the next pass starts.
        while (running) {
            try{
                TaskManager taskManager = TaskManager.getInstance();
                synchronized (taskManager.lock) {
                    if (taskManager.tasks.isEmpty()) {
                        Logger.logTagged("TaskManager","waiting for tasks to join...","D");
                        // Blocks until some thread calls notify on this lock. The wait is guarded
                        // by an if, not a loop.
                        taskManager.lock.wait();
                    }
                }
                TaskManager manager = TaskManager.getInstance();
                long nextWakeTime;
                // 计算距最近一个任务到期的等待时间
                synchronized (manager.lock) {
                    // Sleeps until the earliest expireTime. For example, tasks due 500 ms and 200
                    // ms from now give a sleep of 200. Overdue tasks are clamped to 0 because
                    // Thread.sleep rejects negative values.
                    nextWakeTime = Long.MAX_VALUE;
                    long now = System.currentTimeMillis();
                    for (int i = 0; i < manager.tasks.size(); i++) {
                        long delay = manager.tasks.get(i).expireTime - now;
                        if (nextWakeTime > delay) {
                            nextWakeTime = delay;
                        }
                    }
                    if (nextWakeTime < 0L) {
                        nextWakeTime = 0L;
                    }
                }
                try {
                    // An interrupt cuts the sleep short, and due tasks are checked early.
                    Thread.sleep(nextWakeTime);
                } catch (InterruptedException ignored) { }
                TaskManager.getInstance().runDueTasks(instance);

            }catch (Exception e){
            }

        }

    }

}
