/*
 * Runs the Runnable held softly by a ScheduledTask, doing nothing when the reference is absent or
 * has been cleared.
 */
package app.scheduler;

import java.lang.ref.SoftReference;

/**
 * 任务执行器
 */
public class TaskRunner implements Runnable {
   public final Task task;

   /**
    * taskManager is not kept.
    */
   public TaskRunner(SchedulerThread taskManager, Task task) {
      this.task = task;
   }

   @Override
   public void run() {
      // The cast requires task to be a ScheduledTask; any other Task throws ClassCastException.
      ScheduledTask scheduledTask = (ScheduledTask) task;
      SoftReference<Runnable> runnable = scheduledTask.runnable;
      Runnable target = runnable != null ? runnable.get() : null;
      if (target != null) {
         target.run();
      }

   }
}
