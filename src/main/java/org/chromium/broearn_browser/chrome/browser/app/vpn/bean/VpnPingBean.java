/*
 * Holds a list of node beans, stored and returned by reference with no copy or null check.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.util.ArrayList;

public class VpnPingBean {

    private ArrayList<VpnNodesBean.NodeBean> data;

    public void setData(ArrayList<VpnNodesBean.NodeBean> data) {
        this.data = data;
    }

    public ArrayList<VpnNodesBean.NodeBean> getData() {
        return data;
    }
}
