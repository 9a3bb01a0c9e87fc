/*
 * Wraps a single node bean, which stays null until setData is called.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

public class VpnWebBean {
    private VpnNodesBean.NodeBean data;

    public void setData(VpnNodesBean.NodeBean data) {
        this.data = data;
    }

    public VpnNodesBean.NodeBean getData() {
        return data;
    }
}
