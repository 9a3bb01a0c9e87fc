// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.flags;

public class ChromeFeatureList {
}
