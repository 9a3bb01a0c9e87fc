// Stand-in for Chromium (host program).
package org.chromium.content.browser;

public class JavascriptInterface {
}
