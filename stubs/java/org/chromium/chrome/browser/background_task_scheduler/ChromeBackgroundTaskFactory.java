// Stand-in for Chromium (host program): registers the browser's background tasks; it has none here.
package org.chromium.chrome.browser.background_task_scheduler;

public class ChromeBackgroundTaskFactory {
    public static void setAsDefault() {}
}
