/*
 * Models one row of a download list, which is either a date header or a file entry backed by a
 * current OfflineItem or an older stored DownloadBean. getItemType returns 0 for header rows and 1
 * for file rows. getId reads from whichever source isOldFile selects, so that source must be set
 * first.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.bean;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;
import org.chromium.components.offline_items_collection.OfflineItem;

public class BDownloadBean implements MultiItemEntity {


    private boolean isSelect;


    private int fileType;

    private OfflineItem downloadItem;

    private DownloadBean oldDownloaditem;
    private boolean isOldFile;
    /**
     * -1 is the starting value, distinct from any real byte count of zero or more, so callers can
     * tell that nothing has been recorded yet.
     */
    private long lastReceivedBytes = -1;
    private boolean isDate;
    private String date;

    /**
     * Precondition: when isOldFile is true oldDownloaditem must be set, otherwise downloadItem
     * must be; reading the other, null, object throws NullPointerException.
     */
    public String getId() {
        return isOldFile ? oldDownloaditem.getGid() : downloadItem.id.id;
    }


    public boolean isOldFile() {
        return isOldFile;
    }

    public void setOldFile(boolean oldFile) {
        isOldFile = oldFile;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public OfflineItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(OfflineItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public DownloadBean getOldDownloaditem() {
        return oldDownloaditem;
    }

    public void setOldDownloaditem(DownloadBean oldDownloaditem) {
        this.oldDownloaditem = oldDownloaditem;
    }

    public long getLastReceivedBytes() {
        return lastReceivedBytes;
    }

    public void setLastReceivedBytes(long lastReceivedBytes) {
        this.lastReceivedBytes = lastReceivedBytes;
    }

    public boolean isDate() {
        return isDate;
    }

    /**
     * Sets the header flag read by getItemType; the String overload below sets the header text
     * instead.
     */
    public void setDate(boolean date) {
        isDate = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        // 0 marks a date header row and 1 a file row, e.g. setDate(true) makes this row report 0.
        return isDate ? 0 : 1;
    }
}
