// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.fonts;

public class FontPreloader {
}
