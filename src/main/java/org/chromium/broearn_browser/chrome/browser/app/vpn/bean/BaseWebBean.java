package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

/**
 * A message from a VPN web page whose data is a list of SKU ids (GetVpnPrice, GetMiPrice) or one
 * SKU id (OrderVpn, OrderMIVpn). Gson reads data as whatever the JSON holds, so the caller names
 * the type it expects.
 */
public class BaseWebBean {

    private Object data;

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
