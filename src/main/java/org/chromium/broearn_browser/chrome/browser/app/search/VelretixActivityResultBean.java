package org.chromium.broearn_browser.chrome.browser.app.search;

/**
 * Holds the earned amount as an unparsed string.
 */
public class VelretixActivityResultBean {

    private String earn;

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }
}
