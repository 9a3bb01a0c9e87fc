package org.chromium.broearn_browser.chrome.browser.app.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;

@Entity(tableName = "tab_history")
public class HistoryBean {
    /**
     * Values for historyOpenType, passed in through the constructors.
     */
    public static final int DAPP = 1;
    public static final int WEBSITE = 2;
    public static final int NATIVE = 3;
    /**
     * Left at 0 on new instances so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @Ignore
    private boolean showCheckbox = false;
    @Ignore
    private boolean select = false;
    @ColumnInfo(name = "history_time")
    public String timeStamp;
    @ColumnInfo(name = "history_url")
    public String historyUrl;
    @ColumnInfo(name = "history_open_type")
    public int historyOpenType;
    @ColumnInfo(name = "history_dapp_info")
    public String dappInfo;

    public HistoryBean () {}

    public HistoryBean (String url, int openType) {
        this.historyUrl = url;
        this.historyOpenType = openType;
        // Stored as the text produced by TimeUtils.time, not as the raw millisecond value.
        this.timeStamp = TimeUtils.time(System.currentTimeMillis());
    }

    public HistoryBean (String url, int openType, String dappInfo) {
        this.historyUrl = url;
        this.historyOpenType = openType;
        this.timeStamp = TimeUtils.time(System.currentTimeMillis());
        this.dappInfo = dappInfo;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean isSelect) {
        this.showCheckbox = isSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    public int getHistoryOpenType() {
        return historyOpenType;
    }

    public void setHistoryOpenType(int historyOpenType) {
        this.historyOpenType = historyOpenType;
    }

    public String getDappInfo() {
        return dappInfo;
    }

    public void setDappInfo(String dappInfo) {
        this.dappInfo = dappInfo;
    }
}
