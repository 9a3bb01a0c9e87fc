/*
 * Home page backgrounds: a full background URL and a circle background URL, each paired with a
 * use_ int switch of the same name.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

/**
 * Data of SearchApi.getHomePageActivity: the seasonal backgrounds of the home page.
 */
public class HomePageActivityBean {
    private String bg_url;
    private String circle_bg_url;
    private int use_bg;
    private int use_circle_bg;

    public String getBg_url() {
        return bg_url;
    }

    public String getCircle_bg_url() {
        return circle_bg_url;
    }

    public int getUse_bg() {
        return use_bg;
    }

    public int getUse_circle_bg() {
        return use_circle_bg;
    }
}
