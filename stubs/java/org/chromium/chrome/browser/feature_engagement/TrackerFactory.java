// Stand-in for Chromium (host program): gives the feature engagement tracker.
package org.chromium.chrome.browser.feature_engagement;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.feature_engagement.Tracker;

public class TrackerFactory {
    private static final Tracker sTracker = new Tracker();

    public static Tracker getTrackerForProfile(Profile profile) {
        return sTracker;
    }
}
