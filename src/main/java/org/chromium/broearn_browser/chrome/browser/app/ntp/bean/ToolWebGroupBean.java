/*
 * Pairs an int parent_id, which defaults to 0, with a list of ToolWebBean entries. That list is
 * stored and returned by reference, without a copy.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.ArrayList;

public class ToolWebGroupBean {
    private int parent_id;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    private ArrayList<ToolWebBean> webList;

    public ArrayList<ToolWebBean> getWebList() {
        return webList;
    }

    public void setWebList(ArrayList<ToolWebBean> webList) {
        this.webList = webList;
    }
}
