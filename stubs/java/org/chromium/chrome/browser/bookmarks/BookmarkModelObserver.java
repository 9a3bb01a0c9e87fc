// Stand-in for Chromium (host program): observer of the bookmark model.
package org.chromium.chrome.browser.bookmarks;

import org.chromium.components.bookmarks.BookmarkItem;

public abstract class BookmarkModelObserver {
    public void bookmarkNodeChanged(BookmarkItem node) {
        bookmarkModelChanged();
    }

    public void bookmarkNodeRemoved(BookmarkItem parent, int oldIndex, BookmarkItem node,
            boolean isDoingExtensiveChanges) {
        bookmarkModelChanged();
    }

    public void bookmarkNodeChildrenReordered(BookmarkItem node) {
        bookmarkModelChanged();
    }

    public abstract void bookmarkModelChanged();
}
