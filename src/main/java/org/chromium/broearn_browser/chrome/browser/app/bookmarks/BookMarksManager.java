/*
 * Keeps one shared, lazily created set of collection lists built from two sources. The sources are
 * the browser bookmark model of the last used regular profile and a dapp list stored as JSON in
 * card storage. Bookmarks that sit directly under the mobile, desktop and other folders become
 * BOOKMARK beans and are split into extension and website lists. Stored dapps become DAPP beans.
 * Every bean also goes into mCollections, which is sorted newest first. getPageData and
 * deleteCollection rebuild all lists before returning, and the getters hand out the internal list
 * objects, which are cleared and refilled in place.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;

public class BookMarksManager {
    /**
     * Only the direct children of these three roots are read; items inside nested folders are not
     * reached, since loadData skips folder entries.
     */
    private List<BookmarkId> mTopLevelFolders = new ArrayList<>();
    private List<CollectionBean> mCollections = new ArrayList<>();
    private List<CollectionBean> mWebsites = new ArrayList<>();//type web site
    private List<CollectionBean> mDappInfos = new ArrayList<>();
    private List<CollectionBean> mExtensions = new ArrayList<>();
    /**
     * Bound to the profile that is last used when get() first runs.
     */
    private BookmarkModel bookmarkModel;

    private BookMarksManager(){
        bookmarkModel = BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
        BookmarkId mobileNode = bookmarkModel.getMobileFolderId();
        BookmarkId desktopNode = bookmarkModel.getDesktopFolderId();
        BookmarkId othersNode = bookmarkModel.getOtherFolderId(); //其他书签
        mTopLevelFolders.add(mobileNode);
        mTopLevelFolders.add(desktopNode);
        mTopLevelFolders.add(othersNode);

        // Both loaders append to mCollections before the single sort, so bookmarks and dapps end
        // up interleaved by time.
        loadData();
        loadCollectionDapps();
        sortCollection();//排序

    }
    //sort collection in time。order: desc
    private void sortCollection() {
        // Descending timestamp order, for example timestamps 5, 9, 7 become 9, 7, 5.
        mCollections.sort(Comparator.comparing(CollectionBean::getTimestamp, Comparator.reverseOrder()));
    }

    /**
     * The Holder class is initialised on the first call, which runs the constructor once and loads
     * all data at that point.
     */
    public static BookMarksManager get(){
        return Holder.INSTANCE;
    }

    private static class Holder{
        private static final BookMarksManager INSTANCE = new BookMarksManager();
    }

    private void loadData(){
        List<BookmarkId> bookmarkIDS = new ArrayList<>();
        for (BookmarkId b : mTopLevelFolders){
            bookmarkIDS.addAll(bookmarkModel.getChildIDs(b));
        }
        // With no children under any root, no bookmark beans are added.
        if (bookmarkIDS.size() == 0){return;}
        for (int i = 0; i < bookmarkIDS.size(); i++){
            BookmarkItem item = bookmarkModel.getBookmarkById(bookmarkIDS.get(i));
            if (!item.isFolder()) {
                CollectionBean bean = new CollectionBean(CollectionBean.BOOKMARK, item);
                // The bookmark's date added serves as its sort timestamp.
                bean.setTimestamp(item.getDateAdded());
                // URLs with the chrome-extension scheme go to the extension list and all others to
                // the website list; both also go into mCollections.
                if (item.getUrl().getSpec().startsWith("chrome-extension://")){
                    //extension
                    mExtensions.add(bean);
                } else {
                    mWebsites.add(bean);
                }
                mCollections.add(bean);
            }
        }
    }

    /**
     * Appends without clearing first, so calling it outside reLoadDate adds entries on top of
     * those already loaded.
     */
    public void loadCollectionDapps(){
        //Dapps
        String js = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        // No stored JSON means no dapp entries.
        if (TextUtils.isEmpty(js)) return;
        List<DappsBean.dappInfo> dappsBean = GsonTools
                .parseResponseListBean(js, DappsBean.dappInfo.class);
        if (dappsBean == null || dappsBean.size() == 0) {return;}
        for(DappsBean.dappInfo d : dappsBean){
            CollectionBean bean1 = new CollectionBean(CollectionBean.DAPP, d);
            // The stored timestamp lets dapps sort among bookmarks.
            bean1.setTimestamp(d.getTimestamp());
            mCollections.add(bean1);
            mDappInfos.add(bean1);
        }
    }

    /**
     * The same list instance is returned every time; reLoadDate clears and refills it.
     */
    public List<CollectionBean> getCollections() {
        return mCollections;
    }
    public List<CollectionBean> getDappInfos() {
        return mDappInfos;
    }

    public  List<CollectionBean> getWebsites() {
        return mWebsites;
    }

    public  List<CollectionBean> getExtensions() {
        return mExtensions;
    }

    /**
     * Clears all four lists, then rebuilds them in the constructor's order so that sorting comes
     * after both loads.
     */
    public void reLoadDate(){
        mCollections.clear();
        mWebsites.clear();
        mExtensions.clear();
        mDappInfos.clear();
        loadData();
        loadCollectionDapps();
        sortCollection();
    }

    /**
     * Reloads on every call, then returns by tab index: 0 all, 1 websites, 2 dapps, 3 extensions;
     * any other index gives null.
     */
    public List<CollectionBean> getPageData(int pos){
        reLoadDate();
        switch (pos){
            case 0: return mCollections;
            case 1: return mWebsites;
            case 2: return mDappInfos;
            case 3: return mExtensions;
        }
        return null;
    }

    public void deleteCollection(CollectionBean collectionBean){
        // Bookmarks are removed through the model; dapps are removed by editing the stored JSON
        // and writing it back.
        if (collectionBean.getType() == CollectionBean.BOOKMARK){
            bookmarkModel.deleteBookmarks(collectionBean.getBookmarkItem().getId());//delete
        }else if(collectionBean.getType() == CollectionBean.DAPP){
            //delete from the stored json
            String js = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
            List<DappsBean.dappInfo> dappsBean = GsonTools
                    .parseResponseListBean(js, DappsBean.dappInfo.class);
            if (dappsBean == null || dappsBean.size() == 0) {return;}
            for(DappsBean.dappInfo info : dappsBean){
                // Only the first entry with an equal URL is removed; the break also ends the loop
                // right after the list is modified, which a for-each loop requires.
                if (info.getUrl().equals(collectionBean.getDappInfo().getUrl())){
                    dappsBean.remove(info);
                    break;
                }
            }
            // The remaining entries are written back under the same storage keys that
            // loadCollectionDapps reads.
            VelretixCardStorage.SetCardStorageValue("4", "dappsColletion", GsonTools.toJsonStr(dappsBean));

        }
        // Rebuilding here makes every list reflect the deletion before the caller reads one.
        reLoadDate();
    }

    public BookmarkModel getBookmarkModel() {
        return bookmarkModel;
    }
}
