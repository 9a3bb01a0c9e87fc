// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.prefetch.settings;

public class PreloadPagesSettingsFragment {
}
