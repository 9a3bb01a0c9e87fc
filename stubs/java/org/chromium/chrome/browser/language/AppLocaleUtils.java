// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.language;

public class AppLocaleUtils {
}
