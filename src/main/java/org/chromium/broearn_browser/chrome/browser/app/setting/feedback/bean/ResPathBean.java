package org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean;

/**
 * Answer of RecommendApi.getUploadPath: where to put one picture.
 */
public class ResPathBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Where the picture is put.
         */
        private String url;
        /**
         * Name the feedback refers to the picture by.
         */
        private String name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
