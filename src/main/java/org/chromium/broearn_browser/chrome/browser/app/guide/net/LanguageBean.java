package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * Body of GuideApi.languageReport: the device, its app language and its wallet.
 */
public class LanguageBean {
    private String sn;
    private String language;
    /**
     * Wallet address; left out when no wallet is authorised.
     */
    private String address;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
