/*
 * Holds one row of the download list adapter. The first constructor builds a download row and the
 * second a header row. Fields a constructor does not set stay null or false, so a header has no
 * offlineItem and a download has no title.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;
import org.chromium.components.offline_items_collection.OfflineItem;

/**
 * A row of the download list: type 1 is a date header carrying a title, type 2 a download with
 * its checked state in edit mode.
 */
public class DownloadHistoryMultipleItem implements MultiItemEntity {
    private int itemType;
    /**
     * This is null for header rows. setOfflineItem replaces it in place when the download's state
     * changes.
     */
    private OfflineItem offlineItem;
    /**
     * Mutable, so edit mode can toggle selection without rebuilding the row.
     */
    private boolean checked;
    private String title;

    public DownloadHistoryMultipleItem(int itemType, OfflineItem offlineItem, boolean checked) {
        this.itemType = itemType;
        this.offlineItem = offlineItem;
        this.checked = checked;
    }

    public DownloadHistoryMultipleItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public OfflineItem getOfflineItem() {
        return offlineItem;
    }

    public void setOfflineItem(OfflineItem offlineItem) {
        this.offlineItem = offlineItem;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
