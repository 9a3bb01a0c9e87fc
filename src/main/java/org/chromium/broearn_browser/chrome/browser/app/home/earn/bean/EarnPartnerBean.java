package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

/**
 * Data of EarnApi.getEarnPartner; absent when the wallet is no partner.
 */
public class EarnPartnerBean {
    /**
     * 0 is a normal partner, anything else a high one.
     */
    private int level;

    public int getLevel() {
        return level;
    }
}
