package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

/** The chat's rewarded video: num is what one video pays, remaining the videos left today. */
public class AdVideoInfoBean {
    private int num;
    private int remaining;

    public int getNum() {
        return num;
    }

    public int getRemaining() {
        return remaining;
    }
}
