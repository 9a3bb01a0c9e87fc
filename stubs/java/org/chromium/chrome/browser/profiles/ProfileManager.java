// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.profiles;

public class ProfileManager {
    public interface Observer {}
}
