package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

/**
 * Pairs a keyword with a URL. The constructor leaves id at 0.
 */
public class VpnKeyWordBean {

    public VpnKeyWordBean(String key_world, String url) {
        this.keyWorld = key_world;
        this.url = url;
    }

    public int id;
    public String keyWorld;
    public String url;

}
