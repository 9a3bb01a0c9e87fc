// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.night_mode;

public class SystemNightModeMonitor {
}
