// Stand-in for Chromium (host program): kinds of bookmark nodes.
package org.chromium.components.bookmarks;

public class BookmarkType {
    public static final int NORMAL = 0;
    public static final int READING_LIST = 2;
}
