// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.document;

public class ChromeLauncherActivity {
}
