package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.io.Serializable;

/**
 * A kernel number with its config string. Because this is Serializable, any field added must be
 * Serializable too.
 */
public class VpnNodeInfoBean implements Serializable {
    private int kernel;
    private String config;


    public int getKernel() {
        return kernel;
    }

    public void setKernel(int kernel) {
        this.kernel = kernel;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
