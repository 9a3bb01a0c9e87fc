/*
 * Holds three lists: ToolTitleBean categories, ToolWebBean detail entries and ToolWebBean
 * bookmarks. Each is null until its setter is called, and each is stored and returned as the same
 * list reference.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工具列表实体类
 */
public class ToolsNetBean implements Serializable {

    private ArrayList<ToolTitleBean> cate;

    public ArrayList<ToolTitleBean> getCate() {
        return cate;
    }

    public void setCate(ArrayList<ToolTitleBean> cate) {
        this.cate = cate;
    }

    /**
     * detail and bookmarks share the ToolWebBean type, but they are kept as separate lists with
     * separate accessors.
     */
    private ArrayList<ToolWebBean> detail;
    private ArrayList<ToolWebBean> bookmarks;

    public ArrayList<ToolWebBean> getDetail() {
        return detail;
    }

    public ArrayList<ToolWebBean> getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(ArrayList<ToolWebBean> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void setDetail(ArrayList<ToolWebBean> detail) {
        this.detail = detail;
    }

}
