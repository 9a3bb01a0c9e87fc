/*
 * Holds a title with an optional url or resource id, plus two flags, isSelect and showLarge. Every
 * field can be changed through its setter after construction.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * res stays 0 when built from the title-only or title-and-url constructors. url stays null with
 * the title-and-res constructor. isSelect and showLarge start false.
 */
public class LeftTitleBean {
    /**
     * Set by all three constructors, but it can still be null if null is passed in.
     */
    private String title;

    private int res;

    private boolean isSelect;

   private boolean showLarge;

    private String url;

    public LeftTitleBean(String title) {
        this.title = title;
    }

    public LeftTitleBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Because res defaults to 0, an unset res cannot be told apart from one passed as 0.
     */
    public LeftTitleBean(String title, int res) {
        this.title = title;
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the isSelect field, which isSelect() reads back.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowLarge() {
        return showLarge;
    }

    public void setShowLarge(boolean showLarge) {
        this.showLarge = showLarge;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
