package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * One reminder of NtpItemApi.getHomeTip, shown above the search box.
 */
public class HomeTopBean {
    private String content;
    /**
     * Passed to VelretixCommonUtils.goToRouter with url.
     */
    private int open_type;
    private String url;

    public String getContent() {
        return content;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getUrl() {
        return url;
    }
}
