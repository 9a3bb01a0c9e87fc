// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.preferences;

public class SharedPreferencesManager {
    public interface Observer {}
}
