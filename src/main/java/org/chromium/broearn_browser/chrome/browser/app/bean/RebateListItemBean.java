package org.chromium.broearn_browser.chrome.browser.app.bean;

/** A row of the omnibox rebate list: the shop's title and its rebate URL. */
public class RebateListItemBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
