/*
 * Holds one entry for a mixed list of bookmarks, dapps and history, tagged by the BOOKMARK, DAPP
 * or HISTORY constant, plus two UI flags for checkbox selection. Each typed constructor fills only
 * the payload field for its own kind and leaves the others null, so readers should switch on
 * getType and call the matching getter. Nothing checks that the type argument agrees with the
 * payload passed, so CollectionBean(DAPP, bookmarkItem) is accepted as is.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.components.bookmarks.BookmarkItem;

public class CollectionBean {
    public static final int BOOKMARK = 1;
    public static final int DAPP = 2;

    public static final int HISTORY = 3;

    public CollectionBean(int type, BookmarkItem bookmarkItem) {
        this.type = type;
        this.bookmarkItem = bookmarkItem;
    }

    public CollectionBean(int type, HistoryBean historyItem) {
        this.type = type;
        this.historyBean = historyItem;
    }

    public CollectionBean(int type, HistoryBean historyItem, long timestamp) {
        this.type = type;
        this.historyBean = historyItem;
        this.timestamp = timestamp;
    }

    public CollectionBean(int type, DappsBean.dappInfo dappInfo) {
        this.type = type;
        this.dappInfo = dappInfo;
    }

    /**
     * The no-arg and checkbox-only constructors leave type at 0, which matches none of the three
     * constants, and leave every payload null.
     */
    public CollectionBean() {
    }

    public CollectionBean(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stays 0 unless the three-argument history constructor or setTimestamp sets it; no other
     * constructor touches it.
     */
    private long timestamp;
    private int type;

    public int getType() {
        return type;
    }

    public BookmarkItem getBookmarkItem() {
        return bookmarkItem;
    }

    private BookmarkItem bookmarkItem;

    public DappsBean.dappInfo getDappInfo() {
        return dappInfo;
    }

    public void setDappInfo(DappsBean.dappInfo dappInfo) {
        this.dappInfo = dappInfo;
    }

    private DappsBean.dappInfo dappInfo;
    private boolean select=false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    private boolean showCheckbox=false;



    private HistoryBean historyBean;

    public HistoryBean getHistoryBean() {
        return historyBean;
    }

    public void setHistoryBean(HistoryBean historyBean) {
        this.historyBean = historyBean;
    }

    /**
     * Filled only through its setter; no constructor sets it, and there is no type constant of its
     * own for it.
     */
    private DappContentBean dappContentBean;

    public DappContentBean getDappContentBean() {
        return dappContentBean;
    }

    public void setDappContentBean(DappContentBean dappContentBean) {
        this.dappContentBean = dappContentBean;
    }
}
