package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;
import org.chromium.chrome.browser.history.HistoryItem;

/**
 * A row of the history list: type 1 is a date header carrying a title, type 2 a history entry
 * with its checked state in edit mode.
 */
public class BookmarkHistoryMultipleItem implements MultiItemEntity {
    private int itemType;
    private HistoryItem historyItem;
    private boolean checked;
    private String title;

    public BookmarkHistoryMultipleItem(int itemType, HistoryItem historyItem, boolean checked) {
        this.itemType = itemType;
        this.historyItem = historyItem;
        this.checked = checked;
    }

    public BookmarkHistoryMultipleItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public HistoryItem getHistoryItem() {
        return historyItem;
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
