package org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean;

/**
 * What a history entry of a dapp page keeps beside its URL (stored as JSON): the page's icon URL,
 * its title and a short text taken from the page.
 */
public class DappHistoryInfoBean {
    private String iconUrl;
    private String title;
    private String content;

    public DappHistoryInfoBean(String iconUrl, String title, String content) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
