package org.chromium.broearn_browser.chrome.browser.app.invite.bean;

/**
 * Answer of NtpItemApi.getTaskFissionStatus.
 */
public class FissionStatusBean {
    /**
     * "1" when the invite task is open.
     */
    private String data;

    public String getData() {
        return data;
    }
}
