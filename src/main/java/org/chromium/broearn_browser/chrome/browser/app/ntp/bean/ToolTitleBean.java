/*
 * Category header of the tool list: an id, a display name and an icon URL.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;

/**
 * One category of ToolsNetBean.
 */
public class ToolTitleBean implements Serializable {
    /**
     * Links the category to the ToolWebBean entries that have the same cate_id.
     */
    private int cate_id;
    private String cate_name;
    private String icon;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getIcon() {
        return icon;
    }
}
