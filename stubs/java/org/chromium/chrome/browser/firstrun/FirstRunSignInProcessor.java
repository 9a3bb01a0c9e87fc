// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.firstrun;

public class FirstRunSignInProcessor {
}
