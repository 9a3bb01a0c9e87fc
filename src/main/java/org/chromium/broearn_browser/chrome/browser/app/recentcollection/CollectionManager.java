/*
 * Holds the user's saved items for the whole process, built once when get() is first called. It
 * gathers the direct children of the mobile, desktop and other bookmark folders, collected dapps
 * from card storage, and saved tool URLs from shared preferences, wrapping each as a
 * CollectionBean with a timestamp. Each item goes into its own typed list and also into
 * mCollections, which is then sorted newest first. getPageData hands out these same list objects,
 * and reLoadDate clears and refills them in place. collectOrCancel changes only the preference;
 * the in-memory lists follow on the next reload.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.ToolsBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.url.GURL;

public class CollectionManager {
    /**
     * LiveDataBus key the fragment observes in order to fetch its list again.
     */
    public static final String COLLECTION_CHANGE = "COLLECTION_CHANGE";

    /**
     * The holder class is initialised on the first get() call, so the constructor runs once at
     * that point, with JVM class initialisation guarding concurrent first calls.
     */
    private static class Holder {
        private static final CollectionManager INSTANCE = new CollectionManager();
    }


    private List<BookmarkId> mTopLevelFolders = new ArrayList<>();
    /**
     * The union of the three typed lists, newest first after sortCollection.
     */
    private List<CollectionBean> mCollections = new ArrayList<>();
    private List<CollectionBean> mBookItems = new ArrayList<>();
    private List<CollectionBean> mDappInfos = new ArrayList<>();
    private List<CollectionBean> mTools = new ArrayList<>();
    private BookmarkModel bookmarkModel;
    /**
     * Preferences key for a JSON array of ToolsBean entries, each holding a URL and a timestamp.
     */
    public static String COLLECTION_TOOLS = "COLLECTION_TOOLS";
    public static String NATIVE_FINISH_INIT = "NATIVE_FINISH_INIT";

    /**
     * The first get() call builds the instance, so it reads bookmarks from whichever regular
     * profile is last used at that moment.
     */
    private CollectionManager() {
        bookmarkModel = BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
        final BookmarkId mobileNode = bookmarkModel.getMobileFolderId();
        final BookmarkId desktopNode = bookmarkModel.getDesktopFolderId();
        final BookmarkId otherNode = bookmarkModel.getOtherFolderId();
        mTopLevelFolders.add(mobileNode);
        mTopLevelFolders.add(desktopNode);
        mTopLevelFolders.add(otherNode);
        loadData();
        loadCollectionDapps();
        loadTools();
        sortCollection();
    }

    private void loadTools() {
        String json = VelretixSharedPreferencesManager.getInstance().readString(COLLECTION_TOOLS, null);
        // A missing or empty preference means there are no tools.
        if (TextUtils.isEmpty(json)) return;
        Gson gson = new Gson();
        List<ToolsBean> urls = gson.fromJson(json, new TypeToken<List<ToolsBean>>() {
        }.getType());
        for (ToolsBean bean : urls) {
            CollectionBean collectionBean = new CollectionBean(CollectionBean.HISTORY,
                    new HistoryBean(bean.getUrl(), HistoryBean.NATIVE), bean.getTimestamp());
            mCollections.add(collectionBean);
            mTools.add(collectionBean);
        }

    }

    private void sortCollection() {
        // Sorts by timestamp in descending order, so 300, 100, 200 becomes 300, 200, 100;
        // List.sort is stable, so equal timestamps keep load order (bookmarks, then dapps, then
        // tools).
        mCollections.sort(Comparator.comparing(CollectionBean::getTimestamp, Comparator.reverseOrder()));
    }

    public static CollectionManager get() {
        return Holder.INSTANCE;
    }

    private void loadData() {
        List<BookmarkId> allBookmarks = new ArrayList<>();
        // Only the direct children of each top-level folder are read.
        for (BookmarkId item : mTopLevelFolders) {
            allBookmarks.addAll(bookmarkModel.getChildIDs(item));
        }
        if (allBookmarks.size() == 0) {
            return;
        }
        for (int i = 0; i < allBookmarks.size(); i++) {
            BookmarkItem bookmarkItem = bookmarkModel.getBookmarkById(allBookmarks.get(i));
            // Folders are skipped and their contents are not walked, so nested bookmarks are left
            // out.
            if (!bookmarkItem.isFolder()) {
                CollectionBean collectionBean = new CollectionBean(CollectionBean.BOOKMARK, bookmarkItem);
                // The bookmark's date added becomes its sort key.
                collectionBean.setTimestamp(bookmarkItem.getDateAdded());
                mBookItems.add(collectionBean);
                mCollections.add(collectionBean);
            }
        }
    }

    public void loadCollectionDapps() {
        String content =
                VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        // Empty storage adds nothing; a null or empty parsed list also adds nothing.
        if (TextUtils.isEmpty(content)) return;
        List<DappsBean.dappInfo> dappInfos =
                GsonTools.parseResponseListBean(content, DappsBean.dappInfo.class);
        if (dappInfos == null || dappInfos.size() == 0) return;
        for (DappsBean.dappInfo dappInfo : dappInfos) {
            CollectionBean collectionBean = new CollectionBean(CollectionBean.DAPP, dappInfo);
            collectionBean.setTimestamp(dappInfo.getTimestamp());
            mCollections.add(collectionBean);
            mDappInfos.add(collectionBean);
        }
    }

    public List<CollectionBean> getCollections() {
        return mCollections;
    }

    public List<CollectionBean> getBookItems() {
        return mBookItems;
    }

    public List<CollectionBean> getDappInfos() {
        return mDappInfos;
    }

    public List<CollectionBean> getTools() {
        return mTools;
    }

    /**
     * The lists are cleared in place rather than replaced, so lists already handed out by
     * getPageData see the reload.
     */
    public void reLoadDate() {
        mCollections.clear();
        mBookItems.clear();
        mTools.clear();
        mDappInfos.clear();
        loadData();
        loadCollectionDapps();
        loadTools();
        sortCollection();
    }

    /**
     * Tab 0 is all items, 1 is dapps, 2 is bookmarks and 3 is tools; any other value returns null.
     */
    public List<CollectionBean> getPageData(int tabType) {
        switch (tabType) {
            case 0:
                return mCollections;
            case 1:
                return mDappInfos;
            case 2:
                return mBookItems;
            case 3:
                return mTools;
            default:
                return null;
        }
    }

    /**
     * Toggles a tool URL in preferences: a present URL is removed, otherwise it is appended with
     * the current time. The in-memory lists are not touched here, and no change event is posted.
     */
    public void collectOrCancel(String url) {
        String json = VelretixSharedPreferencesManager.getInstance().readString(COLLECTION_TOOLS, null);
        Gson gson = new Gson();
        List<ToolsBean> urls = gson.fromJson(json, new TypeToken<List<ToolsBean>>() {
        }.getType());
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < urls.size(); i++) {
            // Only the first matching entry is removed.
            if (urls.get(i).getUrl().equals(url)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            urls.remove(index);
        } else {
            urls.add(new ToolsBean(url, System.currentTimeMillis()));
        }
        VelretixSharedPreferencesManager.getInstance().writeString(COLLECTION_TOOLS, GsonTools.toJsonStr(urls));
    }

    /**
     * Dapp history is matched by exact URL string against the loaded dapps, and websites against
     * the loaded bookmarks. Native entries are checked directly in preferences, so a tool just
     * toggled by collectOrCancel is reported correctly before any reload.
     */
    public boolean isCollection(HistoryBean historyBean) {
        switch (historyBean.getHistoryOpenType()) {
            case HistoryBean.DAPP:
                boolean isContainsDapp = false;
                for (CollectionBean dapp : mDappInfos) {
                    if (historyBean.getHistoryUrl()
                            .equals(dapp.getDappInfo().getUrl())) {
                        isContainsDapp = true;
                        break;
                    }
                }
                return isContainsDapp;
            case HistoryBean.WEBSITE:
                return isWebsiteUrlCollect(historyBean.getHistoryUrl());
            case HistoryBean.NATIVE:
                String json = VelretixSharedPreferencesManager.getInstance().readString(COLLECTION_TOOLS, null);
                Gson gson = new Gson();
                List<ToolsBean> urls = gson.fromJson(json, new TypeToken<List<ToolsBean>>() {
                }.getType());
                if (urls == null || urls.size() == 0) {
                    return false;
                }
                for (ToolsBean bean : urls) {
                    if (bean.getUrl().equals(historyBean.historyUrl)) {
                        return true;
                    }
                }
                return false;
        }
        return false;
    }

    /**
     * Compares canonical specs and returns the first matching bookmark, or null when none matches.
     */
    public BookmarkItem getCurrentBookItem(GURL gurl) {
        for (CollectionBean item : mBookItems) {
            if (item.getBookmarkItem().getUrl().getSpec().equals(gurl.getSpec())) {
                return item.getBookmarkItem();
            }
        }
        return null;
    }

    public boolean isWebsiteUrlCollect(String historyUrl) {
        GURL gurl = new GURL(historyUrl);
        boolean isCollect = false;
        for (CollectionBean item : mBookItems) {
            if (item.getBookmarkItem().getUrl().getSpec().equals(gurl.getSpec())) {
                isCollect = true;
            }
        }
        return isCollect;
    }

    public BookmarkModel getBookmarkModel() {
        return bookmarkModel;
    }

}
