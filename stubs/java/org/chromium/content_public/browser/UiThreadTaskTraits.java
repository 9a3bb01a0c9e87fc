// Stand-in for Chromium (host program): traits of tasks that run on the UI thread.
package org.chromium.content_public.browser;

import org.chromium.base.task.TaskTraits;

public class UiThreadTaskTraits {
    public static final TaskTraits DEFAULT = new TaskTraits(true);
}
