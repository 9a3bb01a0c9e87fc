package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * One tool of the extension "more" sheet: its label, icon, the action type its tap runs, and
 * whether it can be tapped.
 */
public class ExtensinosToolBean {

    private String name;
    private int resId;
    private int type;
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
