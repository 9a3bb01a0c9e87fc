package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

/**
 * A generated share link (v1/explore/gen/share/link). url may be null or empty.
 */
public class VpnShareBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
