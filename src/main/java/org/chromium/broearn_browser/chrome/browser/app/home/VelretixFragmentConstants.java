/*
 * Names of the three home fragments, used as cache keys and fragment tags by the home fragment
 * manager.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

public class VelretixFragmentConstants {
    public static final String FRAGMENT_EARN = "EarnFragment";
    public static final String FRAGMENT_FILE = "FileFragment";
    public static final String FRAGMENT_ME = "MeFragment";
}
