// Stand-in for Chromium (host program): the states of a download.
package org.chromium.components.offline_items_collection;

public class OfflineItemState {
    public static final int IN_PROGRESS = 0;
    public static final int PENDING = 1;
    public static final int COMPLETE = 2;
    public static final int CANCELLED = 3;
    public static final int INTERRUPTED = 4;
    public static final int FAILED = 5;
    public static final int PAUSED = 6;
}
