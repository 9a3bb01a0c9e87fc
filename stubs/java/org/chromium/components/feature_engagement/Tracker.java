// Stand-in for Chromium (host program): feature engagement events, counted in memory.
package org.chromium.components.feature_engagement;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, Integer> mEvents = new HashMap<>();

    public void notifyEvent(String event) {
        mEvents.merge(event, 1, Integer::sum);
    }
}
