// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.locale;

public class LocaleManager {
}
