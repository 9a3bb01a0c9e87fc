package org.chromium.broearn_browser.chrome.browser.app.bean;

/**
 * Answer of NtpItemApi.getRecommendInfo: a suggestion text and the page it opens. Callers read the
 * fields directly as well as through the getters.
 */
public class HomeSearchRecommendResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String content;
        public String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
