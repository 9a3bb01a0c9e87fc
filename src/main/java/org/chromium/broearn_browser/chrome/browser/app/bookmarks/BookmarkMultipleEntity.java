/*
 * Holds one row for a multi-type list: an item type constant and, depending on the constructor, a
 * bookmark, a title or neither, plus a mutable checked flag. Fields a constructor does not set
 * stay null or false.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;
import org.chromium.components.bookmarks.BookmarkItem;

public class BookmarkMultipleEntity implements MultiItemEntity {
    /**
     * Values reported through getItemType to tell row kinds apart; any other int passed to a
     * constructor is stored unchanged.
     */
    public static final int FOLDER = 1;
    public static final int CONTENT = 2;
    public static final int LABEL = 3;
    public static final int EMPTY = 4;

    private int itemType;
    private BookmarkItem bookmarkItem;
    /**
     * Selection state, false unless given to the three-argument constructor or set later.
     */
    private boolean checked;
    private String title;

    public BookmarkMultipleEntity(int itemType, BookmarkItem bookmarkItem) {
        this.itemType = itemType;
        this.bookmarkItem = bookmarkItem;
    }

    public BookmarkMultipleEntity(int itemType, BookmarkItem bookmarkItem, boolean checked) {
        super();
        this.itemType = itemType;
        this.bookmarkItem = bookmarkItem;
        this.checked = checked;
    }

    public BookmarkMultipleEntity(int itemType, String title) {
        super();
        this.itemType = itemType;
        this.title = title;
    }

    public BookmarkMultipleEntity(int itemType) {
        super();
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public BookmarkItem getBookmarkItem() {
        return bookmarkItem;
    }

    public void setBookmarkItem(BookmarkItem bookmarkItem) {
        this.bookmarkItem = bookmarkItem;
    }
}
