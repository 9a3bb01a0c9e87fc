package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import org.chromium.components.bookmarks.BookmarkItem;

/**
 * A folder offered as a move destination, with its nesting depth and whether it is the chosen one.
 */
public class FolderSectionItem {
    private BookmarkItem bookmarkItem;
    private int depth;
    private boolean checked;

    public FolderSectionItem(BookmarkItem bookmarkItem, int depth, boolean checked) {
        this.bookmarkItem = bookmarkItem;
        this.depth = depth;
        this.checked = checked;
    }

    public BookmarkItem getBookmarkItem() {
        return bookmarkItem;
    }

    public int getDepth() {
        return depth;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
