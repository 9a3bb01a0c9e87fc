/*
 * Mutable holder for two string values, earn and tw_new_task, each exposed through a getter and a
 * setter.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.net;

public class TwitterSwitchBean {
    private String earn;
    private String tw_new_task;

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public String getTw_new_task() {
        return tw_new_task;
    }

    public void setTw_new_task(String tw_new_task) {
        this.tw_new_task = tw_new_task;
    }
}
