// Stand-in for Chromium (host program).
package org.chromium.components.bookmarks;

public class BookmarkItem {
}
