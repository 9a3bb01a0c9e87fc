// Stand-in for Chromium (host program): task traits (only the UI thread is told apart).
package org.chromium.base.task;

public class TaskTraits {
    public final boolean mIsUiThread;

    public TaskTraits(boolean isUiThread) {
        mIsUiThread = isUiThread;
    }
}
