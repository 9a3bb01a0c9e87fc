/*
 * The share content sits one level down in DataBean; getData is null when the answer has no data
 * object.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.message.bean;

/**
 * Answer of GuideApi.shareTemplate: the text and picture of a share.
 */
public class ShareTemplateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String desc;
        private String img_url;

        public String getDesc() {
            return desc;
        }

        /**
         * desc is the only field with a setter; img_url keeps the value it was parsed with.
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
