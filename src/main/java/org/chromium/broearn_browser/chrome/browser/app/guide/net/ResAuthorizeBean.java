package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * Answer of GuideApi.authorizeTwitter.
 */
public class ResAuthorizeBean {
    /**
     * 200 on success.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
