package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean;

/**
 * Outcome of one feedback submission in FeedBackPresenter.
 */
public class UploadRes {
    /**
     * 200 while every step succeeded; otherwise -1 or the failing code.
     */
    private int type;
    private String error;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
