// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.app;

public class ChromeActivity {
}
