package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.List;

/**
 * One rotating tip of the rewards card: a string resource and the values that fill its format
 * arguments, in order.
 */
public class PutSubBean {

    private int resId;
    private List<String> info;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }
}
