package org.chromium.broearn_browser.chrome.browser.app.search;

/**
 * Data of RecommendApi.checkHomePagePopup.
 */
public class HomeTipBean {
    /**
     * How often the pop-up may show.
     */
    private int times;
    private String image_url;
    /**
     * 2 opens url in the pop-up browser, anything else in a tab.
     */
    private int open_type;
    private String url;

    public int getTimes() {
        return times;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getUrl() {
        return url;
    }
}
