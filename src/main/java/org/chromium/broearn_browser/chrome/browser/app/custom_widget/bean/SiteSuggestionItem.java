package org.chromium.broearn_browser.chrome.browser.app.custom_widget.bean;

/**
 * A suggested site shown as an icon with a caption.
 */
public class SiteSuggestionItem {
    private String des;
    private int resId;

    public SiteSuggestionItem(String des, int resId) {
        this.des = des;
        this.resId = resId;
    }

    public String getDes() {
        return des;
    }

    public int getResId() {
        return resId;
    }
}
