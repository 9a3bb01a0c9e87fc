/*
 * Holds a single share flag, false by default.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

public class ShareStatusBean {

    private boolean share;

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
