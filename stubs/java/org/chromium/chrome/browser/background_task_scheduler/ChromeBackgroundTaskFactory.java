// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.background_task_scheduler;

public class ChromeBackgroundTaskFactory {
}
