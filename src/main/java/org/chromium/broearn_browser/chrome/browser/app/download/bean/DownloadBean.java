package org.chromium.broearn_browser.chrome.browser.app.download.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import org.chromium.broearn_browser.chrome.browser.app.download.DownloadUtils;

@Entity(tableName = "tab_download")
public class DownloadBean implements Serializable {

    /**
     * Codes stored in state; they are persisted along with the rest of the row, since state is not
     * ignored.
     */
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAIL = 4;
    public static final int STATE_REMOVED = 5;

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * -999 matches none of the STATE_* codes, so a new bean reads as having no state until one is
     * set.
     */
    public int state = -999; //任务状态
    /**
     * Not stored, so it is 0 after a row is read back from the table.
     */
    @Ignore
    private int progress; // 下载进度
    @ColumnInfo(name = "file_name")
    public String fileName;
    @ColumnInfo(name = "download_url")
    public String downloadUrl;
    @ColumnInfo(name = "magnet")
    public boolean isMagnet;
    public String path;
    @Ignore
    private boolean isSelected;
    public String gid;
    @Ignore
    private int downloadSpeed;
    @Ignore
    private int uploadSpeed;
    @ColumnInfo(name = "download_size")
    public long downloadSize;
    @ColumnInfo(name = "file_size")
    public long fileSize;
    @Ignore
    private int errorCode;
    public String dir;
    @ColumnInfo(name = "file_type")
    public int fileType;
    /**
     * Boxed so the column can hold null; getDownLoadTime unboxes it to long and throws
     * NullPointerException while it is null.
     */
    @ColumnInfo(name = "download_time")
    public Long downLoadTime;
    @Ignore
    private boolean isFailReDownload;


    public DownloadBean() {

    }

    /**
     * Takes no id, so id stays 0 until Room assigns one on insert. fileType is taken as given here
     * and is not derived from fileName the way setFileName derives it.
     */
    public DownloadBean(int state, int progress, String fileName, String downloadUrl, boolean isMagnet, String path, boolean isSelected, String gid, int downloadSpeed, int uploadSpeed, long downloadSize, long fileSize, int errorCode, String dir, int fileType, long downLoadTime) {
        this.state = state;
        this.progress = progress;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.isMagnet = isMagnet;
        this.path = path;
        this.isSelected = isSelected;
        this.gid = gid;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
        this.errorCode = errorCode;
        this.dir = dir;
        this.fileType = fileType;
        this.downLoadTime = downLoadTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Widens the stored int to double; the value is always a whole number.
     */
    public double getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;

        // Depends on isMagnet as it stands now: setting the magnet flag after this call leaves
        // fileType unchanged.
        if (isMagnet) {
            setFileType(5);
        } else {
            int fileType = DownloadUtils.getFileTypeByName(fileName);
            setFileType(fileType);
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isMagnet() {
        return isMagnet;
    }

    public void setMagnet(boolean magnet) {
        isMagnet = magnet;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public int getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(int uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getDownLoadTime() {
        return downLoadTime;
    }

    /**
     * Accepts a primitive and boxes it, so this setter can never store null.
     */
    public void setDownLoadTime(long downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    public boolean isFailReDownload() {
        return isFailReDownload;
    }

    public void setFailReDownload(boolean failReDownload) {
        isFailReDownload = failReDownload;
    }

    @Override
    public String toString() {
        // Includes the in-memory fields as well, so the text can differ from what a reload from
        // the table would show.
        return "DownloadBean{" +
                "id=" + id +
                ", state=" + state +
                ", progress=" + progress +
                ", fileName='" + fileName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isMagnet=" + isMagnet +
                ", path='" + path + '\'' +
                ", isSelected=" + isSelected +
                ", gid='" + gid + '\'' +
                ", downloadSpeed=" + downloadSpeed +
                ", uploadSpeed=" + uploadSpeed +
                ", downloadSize=" + downloadSize +
                ", fileSize=" + fileSize +
                ", errorCode=" + errorCode +
                ", dir='" + dir + '\'' +
                ", fileType=" + fileType +
                ", downLoadTime=" + downLoadTime +
                ", isFailReDownload=" + isFailReDownload +
                '}';
    }
}
