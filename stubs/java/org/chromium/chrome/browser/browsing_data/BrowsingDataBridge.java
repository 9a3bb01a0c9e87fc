// Stand-in for Chromium (host program): clears browsing data; of what this stand-in keeps, that is the history.
package org.chromium.chrome.browser.browsing_data;

import android.os.Handler;
import android.os.Looper;

import org.chromium.chrome.browser.history.BrowsingHistoryBridge;

public class BrowsingDataBridge {
    /** Chromium's BrowsingDataType.HISTORY. */
    private static final int HISTORY = 0;
    /** Chromium's TimePeriod values, in the order 0 to 4, as spans back from now (ms). */
    private static final long[] PERIODS = {3600_000L, 86_400_000L, 7 * 86_400_000L,
            28 * 86_400_000L, Long.MAX_VALUE};

    /** Told when clearing is done. */
    public interface OnClearBrowsingDataListener {
        void onBrowsingDataCleared();
    }

    private static final BrowsingDataBridge sInstance = new BrowsingDataBridge();

    public static BrowsingDataBridge getInstance() {
        return sInstance;
    }

    public void clearBrowsingData(OnClearBrowsingDataListener listener, int[] dataTypes, int timePeriod) {
        long span = timePeriod >= 0 && timePeriod < PERIODS.length ? PERIODS[timePeriod] : Long.MAX_VALUE;
        long since = span == Long.MAX_VALUE ? Long.MIN_VALUE : System.currentTimeMillis() - span;
        for (int type : dataTypes) {
            if (type == HISTORY) BrowsingHistoryBridge.removeVisitsSince(since);
        }
        new Handler(Looper.getMainLooper()).post(listener::onBrowsingDataCleared);
    }
}
