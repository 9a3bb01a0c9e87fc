// Stand-in for Chromium (host program): gives the app's download list.
package org.chromium.chrome.browser.download.items;

import org.chromium.components.offline_items_collection.OfflineContentProvider;

public class OfflineContentAggregatorFactory {
    private static OfflineContentProvider sProvider;

    public static OfflineContentProvider get() {
        if (sProvider == null) sProvider = new OfflineContentProvider();
        return sProvider;
    }
}
