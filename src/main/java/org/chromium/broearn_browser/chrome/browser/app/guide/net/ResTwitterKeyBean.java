package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * Answer of GuideApi.getTwitterKey.
 */
public class ResTwitterKeyBean {
    /**
     * 200 on success.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Hex text; TwitterInitUtils splits it into the consumer secret and key.
         */
        private String key;

        public String getKey() {
            return key;
        }
    }
}
