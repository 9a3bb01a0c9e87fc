package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean;

/**
 * Body of RecommendApi.getUploadPath.
 */
public class ReqPathBean {
    /**
     * File type of the picture, e.g. "jpg".
     */
    private String type;

    public ReqPathBean(String type) {
        this.type = type;
    }
}
