// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.base;

public class SplitCompatApplication {
    public static class Impl {}
}
