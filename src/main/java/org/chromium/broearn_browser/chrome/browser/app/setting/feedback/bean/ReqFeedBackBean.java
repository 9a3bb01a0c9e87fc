/*
 * Request body for a feedback submission, filled through setters before sending. It has no
 * getters, so its fields are only read when the body is serialized.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean;

import java.util.List;

/**
 * Body of RecommendApi.feedBack.
 */
public class ReqFeedBackBean {
    private String content;
    private String email;
    private String sn;
    private String address;
    /**
     * Server names of the uploaded pictures.
     */
    private List<String> imgs;

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Takes the names from ResPathBean.DataBean.name after each upload, not the local paths kept
     * in FeedBackSaveBean.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
