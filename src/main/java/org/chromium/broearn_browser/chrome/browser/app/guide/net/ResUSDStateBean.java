package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * Answer of GuideApi.usdState.
 */
public class ResUSDStateBean {
    private int code;
    /**
     * 1 when prices are shown in USD.
     */
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
