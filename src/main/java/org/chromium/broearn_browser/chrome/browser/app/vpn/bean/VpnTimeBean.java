/*
 * Holds two int counts, num and remaining, which stay zero until set; nothing checks their range
 * or relation.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

public class VpnTimeBean {
    private int num;
    private int remaining;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
