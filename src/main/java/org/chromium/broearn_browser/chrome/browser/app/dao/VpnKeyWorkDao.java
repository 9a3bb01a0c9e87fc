package org.chromium.broearn_browser.chrome.browser.app.dao;

import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;

/**
 * 关键词数据访问接口
 */
public interface VpnKeyWorkDao {
    /**
     * Varargs, so callers may pass one bean or several in one call.
     */
    void insert(VpnKeyWordBean ... vpnkeyWordBeans);

    void deleteAll();

    VpnKeyWordBean getKeyWordAll(String keyword);

    VpnKeyWordBean getUrlAll(String urls);
}
