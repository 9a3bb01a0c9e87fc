package org.chromium.broearn_browser.chrome.browser.app.base.net.bean;

/**
 * Body of CommonApi.getYtParam: the address of the video page to download.
 */
public class YtParamBody {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
