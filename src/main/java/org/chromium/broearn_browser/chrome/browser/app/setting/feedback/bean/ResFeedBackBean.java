/*
 * Result of sending feedback: a status code and a message text, read-only once parsed.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean;

/**
 * Answer of RecommendApi.feedBack.
 */
public class ResFeedBackBean {
    /**
     * 0 on success.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
