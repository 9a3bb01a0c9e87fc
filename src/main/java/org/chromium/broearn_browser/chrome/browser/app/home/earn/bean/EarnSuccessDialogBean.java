package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

/** The success dialog's content: title (the amount got), a description and an icon URL. */
public class EarnSuccessDialogBean {
    private final String title;
    private final String desc;
    private final String icon;

    public EarnSuccessDialogBean(String title, String desc, String icon) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
