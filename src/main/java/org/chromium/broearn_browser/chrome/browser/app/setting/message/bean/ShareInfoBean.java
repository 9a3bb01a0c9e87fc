package org.chromium.broearn_browser.chrome.browser.app.setting.message.bean;

/**
 * Answer of SendGetPushTwitterInfoTask: the text and picture of an earnings share.
 */
public class ShareInfoBean {
    private String temp_desc;
    private String image_url;
    private int template_type;

    public String getTemp_desc() {
        return temp_desc;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getTemplate_type() {
        return template_type;
    }
}
