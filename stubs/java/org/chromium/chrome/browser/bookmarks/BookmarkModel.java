// Stand-in for Chromium (host program): the bookmark tree, kept in memory: the mobile, desktop and other folders, folders under
// them, and the reading list.
package org.chromium.chrome.browser.bookmarks;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.components.bookmarks.BookmarkType;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookmarkModel {
    private static BookmarkModel sInstance;

    private static class Node {
        final BookmarkId id;
        String title;
        GURL url;
        final boolean folder;
        BookmarkId parent;
        final List<BookmarkId> children = new ArrayList<>();
        final long dateAdded = System.currentTimeMillis();
        boolean read;

        Node(BookmarkId id, String title, GURL url, boolean folder, BookmarkId parent) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.folder = folder;
            this.parent = parent;
        }
    }

    /**
     * Bookmarks live only in this map and are lost when the process ends, unlike Chromium, which
     * keeps them on disk.
     */
    private final Map<BookmarkId, Node> mNodes = new HashMap<>();
    private final BookmarkId mRootId;
    private final BookmarkId mDesktopId;
    private final BookmarkId mOtherId;
    private final BookmarkId mMobileId;
    private final BookmarkId mReadingListId;
    private long mNextId;

    private BookmarkModel() {
        mRootId = newNode(null, "", null, true, BookmarkType.NORMAL);
        mDesktopId = newNode(mRootId, "Bookmarks bar", null, true, BookmarkType.NORMAL);
        mOtherId = newNode(mRootId, "Other bookmarks", null, true, BookmarkType.NORMAL);
        mMobileId = newNode(mRootId, "Mobile bookmarks", null, true, BookmarkType.NORMAL);
        mReadingListId = newNode(null, "Reading list", null, true, BookmarkType.READING_LIST);
    }

    private BookmarkId newNode(BookmarkId parent, String title, GURL url, boolean folder, int type) {
        BookmarkId id = new BookmarkId(mNextId++, type);
        mNodes.put(id, new Node(id, title, url, folder, parent));
        return id;
    }

    /**
     * The profile argument is ignored and every caller shares one model, unlike Chromium, which
     * gives each profile its own.
     */
    public static BookmarkModel getForProfile(Profile profile) {
        if (sInstance == null) sInstance = new BookmarkModel();
        return sInstance;
    }

    /**
     * Always true here, while Chromium's model reports false until its native load has finished.
     */
    public boolean isBookmarkModelLoaded() {
        return true;
    }

    /** The model is always loaded, so the runnable runs at once. */
    public void finishLoadingBookmarkModel(Runnable runAfterModelLoaded) {
        runAfterModelLoaded.run();
    }

    /** Observers are never added by the app, so there is nothing to remove. */
    public void removeObserver(BookmarkModelObserver observer) {}

    public BookmarkId getMobileFolderId() {
        return mMobileId;
    }

    public BookmarkId getDesktopFolderId() {
        return mDesktopId;
    }

    public BookmarkId getOtherFolderId() {
        return mOtherId;
    }

    public BookmarkId getReadingListFolder() {
        return mReadingListId;
    }

    public BookmarkItem getBookmarkById(BookmarkId id) {
        Node n = mNodes.get(id);
        if (n == null) return null;
        boolean editable = n.parent != null && !n.parent.equals(mRootId);
        return new BookmarkItem(n.id, n.title, n.url == null ? new GURL("") : n.url, n.folder,
                n.parent, editable, n.dateAdded, n.read);
    }

    public boolean doesBookmarkExist(BookmarkId id) {
        return id != null && mNodes.containsKey(id);
    }

    public List<BookmarkId> getChildIDs(BookmarkId id) {
        Node n = mNodes.get(id);
        return n == null ? new ArrayList<>() : new ArrayList<>(n.children);
    }

    public int getChildCount(BookmarkId id) {
        Node n = mNodes.get(id);
        return n == null ? 0 : n.children.size();
    }

    /** Adds a bookmark; under the reading list folder it becomes an unread reading-list entry. */
    public BookmarkId addBookmark(BookmarkId parent, int index, String title, GURL url) {
        return add(parent, index, title, url, false);
    }

    public BookmarkId addFolder(BookmarkId parent, int index, String title) {
        return add(parent, index, title, null, true);
    }

    private BookmarkId add(BookmarkId parent, int index, String title, GURL url, boolean folder) {
        Node p = mNodes.get(parent);
        if (p == null || !p.folder || parent.equals(mRootId)) return null;
        BookmarkId id = newNode(parent, title, url, folder, parent.getType());
        index = Math.max(0, Math.min(index, p.children.size()));
        p.children.add(index, id);
        return id;
    }

    public void setBookmarkTitle(BookmarkId id, String title) {
        Node n = mNodes.get(id);
        if (n != null) n.title = title;
    }

    public void setBookmarkUrl(BookmarkId id, GURL url) {
        Node n = mNodes.get(id);
        if (n != null && !n.folder) n.url = url;
    }

    /** Marks every reading-list entry with this URL read or unread. */
    public void setReadStatusForReadingList(GURL url, boolean read) {
        for (BookmarkId id : mNodes.get(mReadingListId).children) {
            Node n = mNodes.get(id);
            if (url.equals(n.url)) n.read = read;
        }
    }

    /** Moves the bookmarks (and folders) to the end of the new parent folder. */
    public void moveBookmarks(List<BookmarkId> bookmarkIds, BookmarkId newParentId) {
        Node p = mNodes.get(newParentId);
        if (p == null || !p.folder || newParentId.equals(mRootId)) return;
        for (BookmarkId id : bookmarkIds) {
            Node n = mNodes.get(id);
            if (n == null || n.parent == null || n.parent.equals(mRootId)) continue;
            mNodes.get(n.parent).children.remove(id);
            n.parent = newParentId;
            p.children.add(id);
        }
    }

    /**
     * Nothing is told to observers here, unlike Chromium, which calls bookmarkNodeRemoved on each
     * observer.
     */
    public void deleteBookmark(BookmarkId id) {
        Node n = mNodes.get(id);
        if (n == null || n.parent == null || n.parent.equals(mRootId)) return;
        mNodes.get(n.parent).children.remove(id);
        removeSubtree(id);
    }

    public void deleteBookmarks(BookmarkId... ids) {
        for (BookmarkId id : ids) deleteBookmark(id);
    }

    private void removeSubtree(BookmarkId id) {
        Node n = mNodes.remove(id);
        if (n == null) return;
        for (BookmarkId child : n.children) removeSubtree(child);
    }

    /** Puts the children of the folder in the given order (ids not listed keep their place after). */
    public void reorderBookmarks(BookmarkId parent, long[] orderedIds) {
        Node p = mNodes.get(parent);
        if (p == null) return;
        List<BookmarkId> ordered = new ArrayList<>();
        for (long raw : orderedIds) {
            for (BookmarkId child : p.children) {
                if (child.getId() == raw && !ordered.contains(child)) ordered.add(child);
            }
        }
        for (BookmarkId child : p.children) {
            if (!ordered.contains(child)) ordered.add(child);
        }
        p.children.clear();
        p.children.addAll(ordered);
    }

    /** Bookmarks (not folders) whose title or URL contains the query, ignoring case. */
    public List<BookmarkId> searchBookmarks(String query, int maxNumberOfResult) {
        List<BookmarkId> result = new ArrayList<>();
        String q = query.toLowerCase(Locale.getDefault());
        for (BookmarkId top : new BookmarkId[] {mMobileId, mDesktopId, mOtherId, mReadingListId}) {
            collectMatches(top, q, maxNumberOfResult, result);
        }
        return result;
    }

    private void collectMatches(BookmarkId folder, String q, int max, List<BookmarkId> result) {
        for (BookmarkId id : mNodes.get(folder).children) {
            if (result.size() >= max) return;
            Node n = mNodes.get(id);
            if (n.folder) {
                collectMatches(id, q, max, result);
            } else if (n.title.toLowerCase(Locale.getDefault()).contains(q)
                    || n.url.getSpec().toLowerCase(Locale.getDefault()).contains(q)) {
                result.add(id);
            }
        }
    }

    /**
     * Fills the folders that the given bookmarks can move to, depth first, with their depth (0 for
     * the top folders). The bookmarks themselves and the folders inside them are left out.
     */
    public void getMoveDestinations(List<BookmarkId> folderList, List<Integer> depthList,
            List<BookmarkId> bookmarksToMove) {
        for (BookmarkId top : new BookmarkId[] {mMobileId, mDesktopId, mOtherId}) {
            addDestinations(top, 0, folderList, depthList, bookmarksToMove);
        }
    }

    private void addDestinations(BookmarkId folder, int depth, List<BookmarkId> folderList,
            List<Integer> depthList, List<BookmarkId> excluded) {
        if (excluded.contains(folder)) return;
        folderList.add(folder);
        depthList.add(depth);
        for (BookmarkId child : mNodes.get(folder).children) {
            if (mNodes.get(child).folder) {
                addDestinations(child, depth + 1, folderList, depthList, excluded);
            }
        }
    }
}
