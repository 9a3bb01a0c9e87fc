/*
 * One tool entry, with the server's fields plus the client-kept add flag. The entry is grouped
 * under a ToolTitleBean through cate_id. Only add has a setter, so every other field stays as
 * parsed.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;

/**
 * One tool of ToolsNetBean.
 */
public class ToolWebBean implements Serializable {
    private int tool_id;
    /**
     * Same value as the owning ToolTitleBean's cate_id.
     */
    private int cate_id;
    private String name;
    private String desc;
    private String icon;
    private String url;
    private int open_type;
    /**
     * 1 for tools the user cannot remove.
     */
    private int immutable;
    /**
     * Whether the user added the tool; kept by the client.
     */
    private boolean add;

    public int getTool_id() {
        return tool_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getOpen_type() {
        return open_type;
    }

    /**
     * An int, not a boolean, so callers compare it with 1.
     */
    public int getImmutable() {
        return immutable;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
