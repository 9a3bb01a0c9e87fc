// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.translate;

public class TranslateBridge {
}
