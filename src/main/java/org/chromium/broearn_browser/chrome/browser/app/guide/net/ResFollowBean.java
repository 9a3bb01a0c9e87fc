package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * Answer of GuideApi.followingTwitter.
 */
public class ResFollowBean {
    /**
     * 200 on success.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
