package org.chromium.broearn_browser.chrome.browser.app.file.bean;

/**
 * One sub-tab of the local file lists: its title and the state type it filters by (0 All,
 * 1 Completed, 2 Downloading, 3 Uploading, 4 Failed).
 */
public class FileSubTabBean {
    private boolean select;
    private String title;
    private int type;

    public FileSubTabBean(boolean select, String title, int type) {
        this.select = select;
        this.title = title;
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
