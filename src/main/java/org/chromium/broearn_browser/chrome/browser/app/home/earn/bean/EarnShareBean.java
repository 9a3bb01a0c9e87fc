package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

/**
 * What the exchange share card shows: the item got (title, subTitle, icon) and what sharing it
 * pays (gainNum of the coin whose icon is gainCoin); action is the share task's action.
 */
public class EarnShareBean {
    private String title;
    private String subTitle;
    private String icon;
    private String gainCoin;
    private String gainNum;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGainCoin() {
        return gainCoin;
    }

    public void setGainCoin(String gainCoin) {
        this.gainCoin = gainCoin;
    }

    public String getGainNum() {
        return gainNum;
    }

    public void setGainNum(String gainNum) {
        this.gainNum = gainNum;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
