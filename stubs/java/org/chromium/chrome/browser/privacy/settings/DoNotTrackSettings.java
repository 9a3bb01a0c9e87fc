// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.privacy.settings;

public class DoNotTrackSettings {
}
