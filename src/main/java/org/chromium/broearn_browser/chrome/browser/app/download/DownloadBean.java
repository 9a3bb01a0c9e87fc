/*
 * Holds one download as a Serializable record: state code, progress, sizes, speeds, location, gid
 * and a file-type code. Accessors are plain except setFileName, which also derives fileType from
 * the magnet flag or, through DownloadUtils, from the name, so setMagnet must come before
 * setFileName for a magnet to get type 5. The full constructor copies fileType as given instead of
 * deriving it, and a new instance starts in state -999, which matches none of the state constants.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import java.io.Serializable;

public class DownloadBean implements Serializable {

    /**
     * 0 下载中
     * 1 等待中
     * 2 暂停中
     * 3 完成
     * 4 失败
     * 5 删除
     */
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAIL = 4;
    public static final int STATE_REMOVED = 5;

    /**
     * Set by neither constructor; in the code shown it is read only by toString.
     */
    public int id;
    /**
     * 状态
     */
    public int state = -999;
    /**
     * Stored as int but returned as double by getProgress.
     */
    private int progress;
    public String fileName;
    public String downloadUrl;
    /**
     * Read by setFileName when it derives fileType.
     */
    public boolean isMagnet;
    public String path;
    private boolean isSelected;
    /**
     * Key for the adapter's icon cache and for matching entries in both diff callbacks.
     */
    public String gid;
    private int downloadSpeed;
    private int uploadSpeed;
    public long downloadSize;
    public long fileSize;
    private int errorCode;
    public String dir;
    public int fileType;
    /**
     * Boxed, so the no-arg constructor leaves it null; it must be set before getDownLoadTime is
     * called, because unboxing null throws NullPointerException.
     */
    public Long downLoadTime;
    /**
     * Defaults to false; neither constructor sets it.
     */
    private boolean isFailReDownload;
    public DownloadBean(){}

    /**
     * Assigns fields directly: setFileName is not called, so fileType is whatever is passed, and
     * id and isFailReDownload keep their defaults.
     */
    public DownloadBean(int state, int progress, String fileName, String downloadUrl, boolean isMagnet, String path, boolean isSelected, String gid, int downloadSpeed, int uploadSpeed, long downloadSize, long fileSize, int errorCode,String dir,int fileType,long downLoadTime) {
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
        this.dir=dir;
        this.fileType=fileType;
        this.downLoadTime = downLoadTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Example: after setMagnet(true), setFileName with any name gives fileType 5, which the
     * adapter shows with the fixed type-5 drawable; a later setFileType overrides the derived
     * value.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        if(isMagnet){
            setFileType(5);
        }else{
            setFileType(DownloadUtils.getFileTypeByName(fileName));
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
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }


    public long getDownLoadTime() {
        return downLoadTime;
    }

    public void setDownLoadTime(long downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    public boolean isFailReDownload() {
        return isFailReDownload;
    }

    public void setFailReDownload(boolean failReDownload) {
        isFailReDownload = failReDownload;
    }

    /**
     * Includes id and isFailReDownload, which the constructors never set, so they print their
     * defaults unless assigned later.
     */
    @Override
    public String toString() {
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
