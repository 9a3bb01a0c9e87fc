package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * Data of NtpItemApi.getReferrerUrl: the page a channel id leads to.
 */
public class ReferrerBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
