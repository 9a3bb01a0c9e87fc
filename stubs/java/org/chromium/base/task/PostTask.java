// Stand-in for Chromium (host program): posting tasks; UI tasks go to the main looper.
package org.chromium.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * UI tasks run inline on the main thread, else post there; others use a pool.
 */
public class PostTask {
    private static final Executor sBackground = Executors.newCachedThreadPool();

    private static void postTask(TaskTraits traits, Runnable task) {
        if (traits != null && traits.mIsUiThread) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            sBackground.execute(task);
        }
    }

    public static void runOrPostTask(TaskTraits traits, Runnable task) {
        if (traits != null && traits.mIsUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postTask(traits, task);
        }
    }
}
