/*
 * Serves as one row for a multi-type list adapter: the String constructor makes a HISTORY_TIME
 * header carrying a time label, the HistoryBean constructor makes a HISTORY_CONTENT row, and
 * getItemType hands back the stored type so the adapter can pick a layout.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;

public class RecentlyBean  implements MultiItemEntity {
     public static final int HISTORY_TIME = 1;
     public static final int HISTORY_CONTENT = 2;

    private HistoryBean historyBean;
    private int itemType;
    private String time;



    public RecentlyBean(HistoryBean historyBean, int itemType) {
        this.historyBean = historyBean;
        this.itemType = itemType;
    }

    /**
     * The unused payload stays null, and neither constructor checks that itemType matches the data
     * it was given.
     */
    public RecentlyBean(String time, int itemType) {
        this.time = time;
        this.itemType = itemType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public HistoryBean getHistoryBean() {
        return historyBean;
    }

    public void setHistoryBean(HistoryBean historyBean) {
        this.historyBean = historyBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
