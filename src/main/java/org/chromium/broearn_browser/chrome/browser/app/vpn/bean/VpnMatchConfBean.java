package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.util.List;

/**
 * The VPN match rules (v1/explore/vpn/match/conf, or the native fetcher's local copy): keywords and
 * URLs of sites that suggest the VPN. VpnDbManager stores each as one keyword row.
 */
public class VpnMatchConfBean {

    private List<String> keyWords;
    private List<String> urls;

    public List<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
