// Stand-in for Chromium (host program): a snapshot of one bookmark node.
package org.chromium.components.bookmarks;

import org.chromium.url.GURL;

public class BookmarkItem {
    private final BookmarkId mId;
    private final String mTitle;
    private final GURL mUrl;
    private final boolean mIsFolder;
    private final BookmarkId mParentId;
    private final boolean mIsEditable;
    private final long mDateAdded;
    private final boolean mRead;

    public BookmarkItem(BookmarkId id, String title, GURL url, boolean isFolder,
            BookmarkId parentId, boolean isEditable, long dateAdded, boolean read) {
        mId = id;
        mTitle = title;
        mUrl = url;
        mIsFolder = isFolder;
        mParentId = parentId;
        mIsEditable = isEditable;
        mDateAdded = dateAdded;
        mRead = read;
    }

    public BookmarkId getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public GURL getUrl() {
        return mUrl;
    }

    /** The URL without an http(s) scheme, "www." or a lone trailing slash, e.g. example.com/page. */
    public String getUrlForDisplay() {
        String text = mUrl.getSpec().replaceFirst("^https?://", "").replaceFirst("^www\\.", "");
        return text.endsWith("/") && text.indexOf('/') == text.length() - 1
                ? text.substring(0, text.length() - 1)
                : text;
    }

    public boolean isFolder() {
        return mIsFolder;
    }

    public BookmarkId getParentId() {
        return mParentId;
    }

    public boolean isUrlEditable() {
        return mIsEditable && !mIsFolder;
    }

    public long getDateAdded() {
        return mDateAdded;
    }

    public boolean isRead() {
        return mRead;
    }
}
