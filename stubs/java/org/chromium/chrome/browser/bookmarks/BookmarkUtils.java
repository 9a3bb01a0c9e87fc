// Stand-in for Chromium (host program): bookmark helpers.
package org.chromium.chrome.browser.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.chromium.base.ContextUtils;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.url.GURL;

public class BookmarkUtils {
    private static final String BOOKMARKS_URL = "velretix-native://bookmarks/";
    private static final String PREF_LAST_USED_PARENT = "enhanced_bookmark_last_used_parent_folder";

    public static BookmarkId addBookmark(Activity activity, BookmarkModel bookmarkModel,
            String title, GURL url, BookmarkId parent, int index) {
        return bookmarkModel.addBookmark(parent, index, title, url);
    }

    /** The bookmarks page, or one folder of it. */
    public static String getFirstUrlToLoad(Context context, BookmarkId folderId) {
        return folderId == null ? BOOKMARKS_URL : BOOKMARKS_URL + "folder/" + folderId;
    }

    public static void setLastUsedParent(Context context, BookmarkId bookmarkId) {
        ContextUtils.getAppSharedPreferences().edit()
                .putString(PREF_LAST_USED_PARENT, bookmarkId.toString()).apply();
    }

    /** Opens the bookmark's URL in the browser's current tab. */
    public static void openBookMark(GURL url) {
        Context context = ContextUtils.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getSpec()));
        intent.setClassName(context, "org.chromium.chrome.browser.ChromeTabbedActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
