// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.feature_engagement;

public class TrackerFactory {
}
