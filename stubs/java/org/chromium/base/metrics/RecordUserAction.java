// Stand-in for Chromium (host program): user action metrics (recorded actions are kept in memory).
package org.chromium.base.metrics;

import java.util.ArrayList;
import java.util.List;

public class RecordUserAction {
    private static final List<String> sActions = new ArrayList<>();

    public static void record(String action) {
        sActions.add(action);
    }
}
