// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.app.tab_activity_glue;

public class ReparentingTask {
}
