package org.chromium.broearn_browser.chrome.browser.app.base.net.bean;

/**
 * Answer of CommonApi.getYtUrl: the direct address of the video, handed to the download engine.
 */
public class YtUrlRespBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
