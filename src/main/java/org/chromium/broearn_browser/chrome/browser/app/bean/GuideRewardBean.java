package org.chromium.broearn_browser.chrome.browser.app.bean;

/** A reward of the guide's gift box (SendTreasureAcquire): what it is and how much. */
public class GuideRewardBean {
    private String name;
    private String icon;
    private String amount;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAmount() {
        return amount;
    }
}
