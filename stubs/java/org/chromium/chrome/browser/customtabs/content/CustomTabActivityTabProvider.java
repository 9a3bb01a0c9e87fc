// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.customtabs.content;

public class CustomTabActivityTabProvider {
    public interface Observer {}
}
