// Stand-in for Chromium (host program).
package org.chromium.chrome.browser;

public class LaunchIntentDispatcher {
}
