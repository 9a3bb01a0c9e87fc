// Stand-in for Chromium (host program): reads and removes browsing history.
package org.chromium.chrome.browser.history;

import java.util.List;

public interface HistoryProvider {
    /** Told of query results and deletions. */
    interface BrowsingHistoryObserver {
        void onQueryHistoryComplete(List<HistoryItem> items, boolean hasMorePotentialMatches);

        void onHistoryDeleted();

        void hasOtherFormsOfBrowsingData(boolean hasOtherForms);
    }

    void setObserver(BrowsingHistoryObserver observer);

    void queryHistory(String query);

    void markItemForRemoval(HistoryItem item);

    void removeItems();

    void destroy();
}
